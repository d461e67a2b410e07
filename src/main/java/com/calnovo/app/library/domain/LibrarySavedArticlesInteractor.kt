/*
 * Library saved-articles store with a suspending call that clears its data.
 */
package com.calnovo.app.library.domain

interface LibrarySavedArticlesInteractor {
  suspend fun clearData()
}
