// Stands in for the reader SDK's issue model, which can't be had here.
package com.calnovo.sdk.base.domain.model

data class IssueInformation(val issueId: Long, val ownerType: Int)
