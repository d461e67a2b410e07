/*
 * Feature switches read by the account: Gigya, Auth0 and the device limit.
 */
package zf

interface ConfigurationRepository {
  fun isGigyaEnabled(): Boolean
  fun isAuth0Enabled(): Boolean
  fun isDeviceLimitEnabled(): Boolean
}
