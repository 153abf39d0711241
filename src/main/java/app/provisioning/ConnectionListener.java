/*
 * Service connection that hands the bound provisioning service to its controller. On connect it
 * stores the binder on the controller and registers the controller's result listener, reporter,
 * config and the controller itself as callback. On disconnect it only advances the static
 * counters, whose parity can route into a throwing path.
 */
package app.provisioning;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ConnectionListener implements ServiceConnection {
    private static int counterA;
    private static int counterB = 1;
    /**
     * Shared with the controller, which reads and writes its binder and reads its other
     * package-private fields through this reference.
     */
    private ProvisioningController controller;

    ConnectionListener(ProvisioningController controller) {
        this.controller = controller;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int step = (counterB & 0x4d) + (counterB | 0x4d);
        counterA = step % 128;

        // The cast only succeeds for an in-process local binder; the binder is stored first
        // because the next line calls register through the stored field.
        controller.binder = (ProvisioningService.LocalBinder) service;
        controller.binder.register(controller.resultListener, controller.reporter, controller.config, controller);

        step = ((counterA | 0x69) << 1) - (counterA ^ 0x69);
        counterB = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        int step = (counterA & 0x21) + (counterA | 0x21);
        counterB = step % 128;

        if (step % 2 == 0) {
            ((ConnectionListener) null).baseHashCode();
        }
    }

    // Invoked on a null reference to raise a NullPointerException on guarded paths.
    private int baseHashCode() {
        return super.hashCode();
    }
}
