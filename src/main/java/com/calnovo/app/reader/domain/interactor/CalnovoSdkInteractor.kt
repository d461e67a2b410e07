/*
 * Reader SDK access: lists issues with their owner type, deletes issues by id (optionally with
 * files), and signs out or resets.
 */
package com.calnovo.app.reader.domain.interactor

import com.calnovo.sdk.base.domain.model.IssueInformation

interface CalnovoSdkInteractor {
  suspend fun getIssuesInformation(): List<IssueInformation>
  suspend fun deleteIssues(issueIds: List<Long>, deleteFiles: Boolean): Boolean
  fun signOut()
  fun reset()
}
