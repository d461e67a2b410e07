/*
 * Recent-search store with one call that empties the whole history.
 */
package com.calnovo.app.search.main.domain

interface RecentSearchRepository {
  fun clearRecentSearchHistory()
}
