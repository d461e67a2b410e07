/*
 * Lists the auth providers. Logout calls onLogout on each one that all returns.
 */
package com.calnovo.auth.domain

interface AuthManager {
  fun all(): List<Provider>

  interface Provider {
    fun onLogout()
  }
}
