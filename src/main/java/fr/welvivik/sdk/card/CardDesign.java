package fr.welvivik.sdk.card;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.entries.WalletCard2;

/**
 * Represents the visual part of the card
 */
public final class CardDesign {

    /**
     * Shared with the owning Card, so the label and artwork always reflect the record's current
     * state.
     */
    private final WalletCard2 cardData;

    public CardDesign(WalletCard2 cardData) {
        this.cardData = cardData;
    }

    /**
     * @return Label of the card
     */
    @Nullable
    public String getLabel() {
        return cardData.getIssuer();
    }

    /**
     * @return Card artwork image, can be null
     */
    @Nullable
    public Drawable getArtwork(@NonNull Context context) {
        // The image is fetched from the record on every call; nothing is cached in this class.
        return cardData.getImage(context);
    }
}
