/*
 * Bundles cards, an HCE transaction and an authentication duration; any of them may be null.
 */
package com.welbebex.core.types

import fr.welvivik.sdk.transaction.hce.HceTransaction

data class WalletResult(val cards: List<fr.welvivik.sdk.card.Card>?, val transaction: HceTransaction?, val authenticationDuration: Int?)
