/*
 * Analytics tracker with a single call that reports a logout.
 */
package com.calnovo.app.base.domain.analytics

interface AnalyticsTrackerManager {
  fun logout()
}
