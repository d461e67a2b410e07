/*
 * User account store whose suspending logout runs during account logout.
 */
package wg

interface UserRepository {
  suspend fun logout()
}
