/*
 * Library sync service with one call that resets its state.
 */
package me

interface SyncLibraryServiceRepository {
  fun clearState()
}
