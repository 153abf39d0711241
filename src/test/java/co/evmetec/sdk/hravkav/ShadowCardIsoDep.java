package co.evmetec.sdk.hravkav;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import stubs.backend.transit.RavKavCardStandIn;

/** Puts the card stand-in behind the phone's ISO-DEP channel. */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
    static RavKavCardStandIn card;

    /** The tag the NFC reader mode hands over when the stand-in card is held to the phone. */
    public static Tag tap(RavKavCardStandIn standIn) {
        card = standIn;
        return Tag.createMockTag(new byte[]{1, 2, 3, 4}, new int[]{3 /* ISO_DEP */}, new Bundle[]{new Bundle()}, 0L);
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) {
        return card.transceive(data);
    }
}
