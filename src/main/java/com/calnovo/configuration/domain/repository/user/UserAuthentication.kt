/*
 * Authentication kind set on logout. GUEST when a guest id is found, NONE otherwise.
 */
package com.calnovo.configuration.domain.repository.user

enum class UserAuthentication {
  NONE,
  GUEST
}
