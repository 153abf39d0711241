/*
 * Contract for a pluggable check that decides from a Context whether the device counts as
 * available.
 */
package app.device;

import android.content.Context;

interface DeviceStateCheck {
    public boolean isAvailable(Context context);
}
