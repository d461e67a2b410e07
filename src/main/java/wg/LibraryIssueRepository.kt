/*
 * Issue store: deletes chosen ids for guests, or clears all for logged users.
 */
package wg

interface LibraryIssueRepository {
  suspend fun deleteIssues(issueIds: List<Long>)
  suspend fun clearIssues()
}
