/*
 * Immutable record of a timestamped event, its origin, and optional status, comment and card.
 */
package com.welbebex.core.types

data class EventData(
    val ts: String,
    val eventName: String,
    val eventOrigin: String,
    val eventStatus: String?,
    val eventComment: String?,
    val cardId: String?
)
