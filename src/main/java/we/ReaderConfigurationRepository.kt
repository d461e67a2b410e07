/*
 * Reader configuration store with one call that wipes its preferences.
 */
package we

interface ReaderConfigurationRepository {
  fun cleanUpPreferences()
}
