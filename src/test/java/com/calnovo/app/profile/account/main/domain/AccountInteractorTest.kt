/*
 * Checks AccountInteractor's logout and account-state reads against relaxed MockK mocks. The
 * shared setup makes user 7 logged in, with the device limit on and a device sign-out that
 * succeeds. Each test changes only what it checks. Together the tests pin the logout order, when
 * the device sign-out runs and how its failure is handled, the guest issue cleanup, and the
 * account getters.
 */
package com.calnovo.app.profile.account.main.domain

import com.calnovo.configuration.domain.repository.user.UserAuthentication.GUEST
import com.calnovo.configuration.domain.repository.user.UserAuthentication.NONE
import com.calnovo.sdk.base.domain.model.IssueInformation
import io.mockk.coEvery
import io.mockk.coVerify
import io.mockk.coVerifyOrder
import io.mockk.every
import io.mockk.mockk
import io.mockk.verify
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class AccountInteractorTest {
  /**
   * Relaxed mocks answer unstubbed calls with defaults such as 0 or false, so getGuestId is 0
   * unless a test stubs it.
   */
  private inline fun <reified T : Any> relaxed() = mockk<T>(relaxed = true)
  private val user = relaxed<wg.UserRepository>()
  private val manager = relaxed<bg.UserManagerRepository>()
  private val config = relaxed<zf.ConfigurationRepository>()
  private val sdk = relaxed<com.calnovo.app.reader.domain.interactor.CalnovoSdkInteractor>()
  private val issues = relaxed<wg.LibraryIssueRepository>()
  private val token = relaxed<com.calnovo.token.domain.TokenInteractor>()
  private val device = relaxed<be.DeviceLimitInteractor>()
  private val auth = relaxed<com.calnovo.auth.domain.AuthAnalytics>()
  private val provider = relaxed<com.calnovo.auth.domain.AuthManager.Provider>()
  /**
   * Only the named mocks are verified. AuthManager is a strict mock that returns just the one
   * provider.
   */
  private val interactor = AccountInteractor(
    user, manager, relaxed(), relaxed(), config, sdk, issues, relaxed(), relaxed(), relaxed(), token, device,
    relaxed(), auth, mockk { every { all() } returns listOf(provider) }, relaxed()
  )

  init {
    every { manager.getUserId() } returns 7
    every { manager.isUserLogged() } returns true
    every { config.isDeviceLimitEnabled() } returns true
    coEvery { device.signOutActualDevice(7) } returns true
  }

  @Test
  fun logsOutLoggedUser() = runBlocking {
    // The session mimics the repository, and clearSession zeroes it. trackLogout(9) therefore
    // proves the session id was read before the session was cleared.
    var session = 9L
    every { manager.getSessionUserId() } answers { session }
    every { manager.clearSession() } answers { session = 0 }
    interactor.logoutUser()
    verify { auth.trackLogout(9) }
    // coVerifyOrder checks that these calls occur in this sequence, while letting other calls fall
    // between them.
    coVerifyOrder {
      device.signOutActualDevice(7)
      issues.clearIssues()
      manager.setAuthentication(NONE)
      user.logout()
      manager.clearSession()
      provider.onLogout()
      token.clearToken()
    }
    verify(exactly = 0) { auth.trackSignOutFailure(any()) }
  }

  @Test
  fun tracksFailedSignOutAndGoesOn() = runBlocking {
    // On a normal logout, a throwing sign-out is tracked for user 7 and logout still reaches
    // clearSession.
    coEvery { device.signOutActualDevice(7) } throws IllegalStateException()
    interactor.logoutUser()
    verify { auth.trackSignOutFailure(7); manager.clearSession() }
  }

  @Test
  fun allDevicesSignOutFailureStopsLogout() {
    coEvery { device.signOutActualDevice(7) } throws IllegalStateException()
    // With allDevices true, the same failure leaves logoutUser and nothing after it runs, so the
    // session is kept.
    assertThrows(IllegalStateException::class.java) { runBlocking { interactor.logoutUser(true) } }
    verify(exactly = 0) { manager.clearSession() }
  }

  @Test
  fun skipsSignOutWhenDeviceLimitIsOff() = runBlocking {
    // With the switch off, no sign-out is attempted, so no failure can be tracked.
    every { config.isDeviceLimitEnabled() } returns false
    interactor.logoutUser()
    coVerify(exactly = 0) { device.signOutActualDevice(any()); auth.trackSignOutFailure(any()) }
  }

  @Test
  fun guestDeletesOnlyOwnerTypeZeroIssues() = runBlocking {
    // Guest id 3 takes the guest path. Only issue 1, owner type 0, is deleted from the repository
    // and from the SDK with files. Authentication becomes GUEST, and no device sign-out happens
    // even though the user is logged.
    every { manager.getGuestId() } returns 3
    coEvery { sdk.getIssuesInformation() } returns listOf(IssueInformation(1, 0), IssueInformation(2, 1))
    interactor.logoutUser()
    coVerify { issues.deleteIssues(listOf(1L)); sdk.deleteIssues(listOf(1L), true); manager.setAuthentication(GUEST) }
    coVerify(exactly = 0) { device.signOutActualDevice(any()) }

    // This run has no owner-type-0 issue. deleteIssues is not called at all, not even with an
    // empty list, so the total stays at the first run's one call.
    coEvery { sdk.getIssuesInformation() } returns listOf(IssueInformation(2, 1))
    interactor.logoutUser()
    coVerify(exactly = 1) { issues.deleteIssues(any()) }
  }

  @Test
  fun nobodyLoggedStillClearsCommonData() = runBlocking {
    // With nobody logged, issues are left alone, but authentication, session and token are still
    // reset.
    every { manager.isUserLogged() } returns false
    interactor.logoutUser()
    coVerify(exactly = 0) { issues.clearIssues() }
    verify { manager.setAuthentication(NONE); manager.clearSession(); token.clearToken() }
  }

  @Test
  fun tellsAccountState() {
    every { manager.isSocial() } returns true
    every { config.isAuth0Enabled() } returns true
    // Expected values in list order: userId 7, social true, logged true, Gigya false from the
    // relaxed default, and Auth0 true.
    assertEquals(listOf(7L, true, true, false, true), interactor.run {
      listOf(userId, isSocialUser, isUserLogged(), hasGigya(), hasAuth0())
    })
  }
}
