/*
 * Pairs one PayGroup with a list of FeedItem values.
 */
package com.welbebex.core.types.paygroup

data class PayGroupWithFeedItems(
    val payGroup: PayGroup,
    val feedItems: List<FeedItem>
)
