/*
 * Runs AccountInteractor against printing fakes, so every collaborator call shows up in order on
 * the console. Each interface argument is a dynamic proxy that prints the call and answers from
 * one shared map keyed by method name. The first logout runs as guest 3. The map is then changed
 * so a logged user logs out of all devices, and the account state is printed.
 */
package com.calnovo.app.profile.account.main.domain

import com.calnovo.auth.domain.AuthManager
import com.calnovo.sdk.base.domain.model.IssueInformation
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlinx.coroutines.runBlocking

/**
 * The answer for each method name, shared by every proxy. Names not listed answer null.
 */
private val answers = mutableMapOf<String, Any?>(
  "getUserId" to 42L, "getSessionUserId" to 42L, "getGuestId" to 3L, "isSocial" to false,
  "isUserLogged" to false, "isGigyaEnabled" to true, "isAuth0Enabled" to false,
  "isDeviceLimitEnabled" to true, "signOutActualDevice" to true, "deleteIssues" to true,
  "getIssuesInformation" to listOf(IssueInformation(1, 0), IssueInformation(2, 1)),
  "all" to listOf(port<AuthManager.Provider>())
)

private inline fun <reified T : Any> port(): T =
  Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
    val shown = args.orEmpty().filterNot { it is Continuation<*> }
    println("  ${method.declaringClass.simpleName}.${method.name}(${shown.joinToString()})")
    answers[method.name]
  } as T

fun main() = runBlocking {
  val interactor = AccountInteractor(
    port(), port(), port(), port(), port(), port(), port(), port(),
    port(), port(), port(), port(), port(), port(), port(), port()
  )
  println("A guest logs out:")
  interactor.logoutUser()
  // A guest id of 0 together with a logged user moves the second run off the guest path.
  answers += mapOf("getGuestId" to 0L, "isUserLogged" to true)
  println("A logged user logs out of all devices:")
  interactor.logoutUser(allDevices = true)
  println("The account state:")
  println(
    "userId=${interactor.userId} isUserLogged=${interactor.isUserLogged()} " +
      "isSocialUser=${interactor.isSocialUser} hasGigya=${interactor.hasGigya()} hasAuth0=${interactor.hasAuth0()}"
  )
}
