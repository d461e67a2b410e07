/*
 * Logout analytics, keyed by the session user id and by the user id for failed sign-outs.
 */
package com.calnovo.auth.domain

interface AuthAnalytics {
  fun trackLogout(userId: Long)
  fun trackSignOutFailure(userId: Long)
}
