package fr.welvivik.sdk.card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import j.token.Session;

/**
 * Represents a contact point
 */
public final class ContactPoint {

    private final Session details;

    /**
     * Wraps the given session; getAddress() and getChannel() read it on every call, and nothing is
     * copied or checked here.
     */
    public ContactPoint(Session details) {
        this.details = details;
    }

    /**
     * @return Address associated to the contact point
     */
    @Nullable
    public String getAddress() {
        return details.getToken();
    }

    /**
     * @return Channel associated with the contact point
     */
    @NonNull
    public CardChannel getChannel() {
        return details.getKey();
    }
}
