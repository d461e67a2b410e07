/*
 * Holds the current user's ids, login and social flags, and authentication kind. It also wipes
 * session, local data and preferences. Logout sets the authentication kind before clearing the
 * session.
 */
package bg

import com.calnovo.configuration.domain.repository.user.UserAuthentication

interface UserManagerRepository {
  fun getUserId(): Long
  fun getGuestId(): Long
  fun getSessionUserId(): Long
  fun isSocial(): Boolean
  fun isUserLogged(): Boolean
  fun setAuthentication(authentication: UserAuthentication)
  fun setSessionIsActive(active: Boolean)
  fun clearSession()
  fun resetLocalData()
  fun clearUserPreferences()
}
