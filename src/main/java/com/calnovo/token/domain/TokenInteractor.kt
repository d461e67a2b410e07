/*
 * Token store whose single call drops the saved token, last in logout.
 */
package com.calnovo.token.domain

interface TokenInteractor {
  fun clearToken()
}
