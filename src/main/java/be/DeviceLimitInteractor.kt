/*
 * Signs a user out of the device limit. The account logout passes getUserId's value.
 */
package be

interface DeviceLimitInteractor {
  suspend fun signOutActualDevice(userId: Long): Boolean
}
