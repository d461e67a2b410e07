/*
 * Answers account queries (user id, login and social state, whether Gigya or Auth0 is enabled) by
 * delegating to the user manager and configuration repositories, and runs logout. logoutUser first
 * clears data by user type, then calls the user repository's logout, then resets shared state
 * across analytics, the SDK, shortcuts, search history, sync, preferences and every registered
 * auth manager, and finally clears the token and saved articles. Type-specific cleanup runs first
 * because it still needs the guest id, login flag and user id before the session is cleared.
 */
package com.calnovo.app.profile.account.main.domain

import bg.UserManagerRepository
import com.calnovo.app.base.domain.analytics.AnalyticsTrackerManager
import com.calnovo.app.library.domain.LibraryConfigurationRepository
import com.calnovo.app.library.domain.LibrarySavedArticlesInteractor
import com.calnovo.app.reader.domain.interactor.CalnovoSdkInteractor
import com.calnovo.app.search.main.domain.RecentSearchRepository
import com.calnovo.auth.domain.AuthAnalytics
import com.calnovo.auth.domain.AuthManager
import com.calnovo.configuration.domain.repository.user.UserAuthentication
import com.calnovo.sdk.base.domain.model.IssueInformation
import com.calnovo.token.domain.TokenInteractor
import ef.LauncherShortcutsInteractor
import javax.inject.Inject
import be.DeviceLimitInteractor
import me.SyncLibraryServiceRepository
import we.ReaderConfigurationRepository
import wg.LibraryIssueRepository
import wg.UserRepository
import zf.ConfigurationRepository

/**
 * A guest id above this value marks the current user as a guest.
 */
private const val INVALID_USER_ID = 0L
/**
 * ownerType value that marks an issue as belonging to a logged-in user rather than a guest.
 */
private const val LOGGED_USER_TYPE = 0

class AccountInteractor @Inject constructor(
  private val userRepository: UserRepository,
  private val userManagerRepository: UserManagerRepository,
  private val analyticsTrackerManager: AnalyticsTrackerManager,
  private val recentSearchRepository: RecentSearchRepository,
  private val configurationRepository: ConfigurationRepository,
  private val calnovoSdkInteractor: CalnovoSdkInteractor,
  private val libraryIssueRepository: LibraryIssueRepository,
  private val launcherShortcutsInteractor: LauncherShortcutsInteractor,
  private val libraryConfigurationRepository: LibraryConfigurationRepository,
  private val readerConfigurationRepository: ReaderConfigurationRepository,
  private val tokenInteractor: TokenInteractor,
  private val deviceLimitInteractor: DeviceLimitInteractor,
  private val savedArticlesInteractor: LibrarySavedArticlesInteractor,
  private val authAnalytics: AuthAnalytics,
  private val authManager: AuthManager,
  private val syncLibraryServiceRepository: SyncLibraryServiceRepository
) {

  val userId: Long
    get() = userManagerRepository.getUserId()

  fun hasGigya(): Boolean = configurationRepository.isGigyaEnabled()

  fun hasAuth0(): Boolean = configurationRepository.isAuth0Enabled()

  val isSocialUser: Boolean
    get() = userManagerRepository.isSocial()

  fun isUserLogged(): Boolean = userManagerRepository.isUserLogged()

  /**
   * With allDevices true, a device sign-out exception propagates and skips every later step;
   * otherwise logout always continues.
   */
  suspend fun logoutUser(allDevices: Boolean = false) {
    clearUserTypeSpecificData(allDevices)
    userRepository.logout()
    clearCommonData()
    tokenInteractor.clearToken()
    savedArticlesInteractor.clearData()
  }

  private fun clearCommonData() {
    // The session user id is read for the logout event before clearSession on the next line wipes
    // it.
    authAnalytics.trackLogout(userManagerRepository.getSessionUserId())
    userManagerRepository.clearSession()
    analyticsTrackerManager.logout()
    calnovoSdkInteractor.signOut()
    launcherShortcutsInteractor.clearAllShortcuts()
    recentClear()
    syncLibraryServiceRepository.clearState()
    userManagerRepository.clearUserPreferences()
    libraryConfigurationRepository.cleanUpPreferences()
    readerConfigurationRepository.cleanUpPreferences()
    authManager.all().forEach { it.onLogout() }
  }

  private suspend fun clearUserTypeSpecificData(allDevices: Boolean) {
    // The guest check comes before the login check, so a guest session always takes this branch
    // and ends as GUEST, not NONE.
    if (isGuestUser()) {
      val issues = calnovoSdkInteractor.getIssuesInformation()
      // Only logged-user issues are removed from a guest session; for owner types [0, 1, 0], two
      // issues are deleted and one is kept.
      filterUserIssuesAndDelete(issues)
      userManagerRepository.setAuthentication(UserAuthentication.GUEST)
      return
    }

    if (!isUserLogged()) {
      userManagerRepository.setAuthentication(UserAuthentication.NONE)
      return
    }

    // Device sign-out uses the user id while it is still set, before resetLocalData and the
    // session is marked inactive.
    signOutDevice(userId, allDevices)
    libraryIssueRepository.clearIssues()
    userManagerRepository.resetLocalData()
    calnovoSdkInteractor.reset()
    userManagerRepository.setSessionIsActive(false)
    userManagerRepository.setAuthentication(UserAuthentication.NONE)
  }

  /**
   * Returns true when no issue matches, so an empty list never reaches the delete calls.
   */
  private suspend fun filterUserIssuesAndDelete(list: List<IssueInformation>): Boolean {
    val userIssues = list.filter { issue ->
      issue.ownerType == LOGGED_USER_TYPE
    }
    if (userIssues.isNotEmpty()) {
      return deleteUserIssues(userIssues)
    }
    return true
  }

  private fun isGuestUser(): Boolean = userManagerRepository.getGuestId() > INVALID_USER_ID

  private suspend fun deleteUserIssues(list: List<IssueInformation>): Boolean {
    val ids = list.filter { issue ->
      issue.ownerType == LOGGED_USER_TYPE
    }.map { issue ->
      issue.issueId
    }
    // Ids are removed from the local library repository first; the SDK deletion's result becomes
    // the return value.
    libraryIssueRepository.deleteIssues(ids)
    return calnovoSdkInteractor.deleteIssues(ids, true)
  }

  private fun recentClear() {
    recentSearchRepository.clearRecentSearchHistory()
  }

  private suspend fun signOutDevice(userId: Long, allDevices: Boolean) {
    // When the device limit is disabled, no sign-out call is made and no failure is tracked.
    if (!configurationRepository.isDeviceLimitEnabled()) return
    val response = if (allDevices) {
      deviceLimitInteractor.signOutActualDevice(userId)
    } else {
      // Here an exception counts as a failed sign-out (false) instead of interrupting logout.
      runCatching { deviceLimitInteractor.signOutActualDevice(userId) }.getOrDefault(false)
    }
    // Only a false response is tracked; a thrown exception from the allDevices branch never
    // reaches this line.
    if (!response) authAnalytics.trackSignOutFailure(userId)
  }
}
