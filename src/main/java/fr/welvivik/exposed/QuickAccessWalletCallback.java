/*
 * Builds what Android's Quick Access Wallet needs: a PendingIntent for a card and a
 * GetWalletCardsError carrying a localized message. The class and both methods are non-final, so
 * an app can subclass it and override either one.
 */
package fr.welvivik.exposed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.quickaccesswallet.GetWalletCardsError;

import fr.welvivik.sdk.WelvivikError;
import fr.welvivik.sdk.CodecMode;

public class QuickAccessWalletCallback {

    public PendingIntent buildCardPendingIntent(Context context, String cardId) {
        // The empty Intent and request code 0 are the same for every cardId, so repeated calls
        // resolve to one shared PendingIntent that FLAG_UPDATE_CURRENT updates in place.
        return PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public GetWalletCardsError printCardsResolutionError(Context context, WelvivikError error) {
        // The icon is null and the text comes from the resource id in
        // CodecMode.cardsResolutionErrorMessage, so the error argument does not change the result.
        return new GetWalletCardsError(null, context.getString(CodecMode.cardsResolutionErrorMessage));
    }
}
