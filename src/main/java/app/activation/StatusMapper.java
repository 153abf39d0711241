/*
 * Implements the probe factory by mapping request kinds to card data constants and turning an
 * install-stamp check into data store availability.
 */
package app.activation;

import android.content.Context;
import app.events2.DataStore;
import app.net.handler.CardData;
import app.net.handler.RequestType;
import app.probe.DeviceProbe;

public final class StatusMapper implements DeviceProbe.ProviderFactory {
    @Override
    public final CardData create(RequestType kind) {
        // PRIMARY and SECONDARY map to the constants of the same name; every other kind maps to
        // OTHER.
        switch (kind) {
            case PRIMARY:
                return CardData.PRIMARY;
            case SECONDARY:
                return CardData.SECONDARY;
            default:
                return CardData.OTHER;
        }
    }

    @Override
    public final DataStore provide(Context context) {
        // A true stamp result means AVAILABLE; anything else means UNAVAILABLE.
        if (new InstallStamp().checkAndStoreStamp(context) == true) {
            return DataStore.AVAILABLE;
        }
        return DataStore.UNAVAILABLE;
    }
}
