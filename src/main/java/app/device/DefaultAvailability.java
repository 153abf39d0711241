/*
 * A device-state check whose isAvailable reports true for every context.
 */
package app.device;

import android.content.Context;

final class DefaultAvailability implements DeviceStateCheck {

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }
}
