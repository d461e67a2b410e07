/*
 * Library configuration store with one call that wipes its preferences.
 */
package com.calnovo.app.library.domain

interface LibraryConfigurationRepository {
  fun cleanUpPreferences()
}
