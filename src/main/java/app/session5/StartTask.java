/*
 * Runnable that notifyStarted posts to the dispatcher's handler thread. When it runs, it calls
 * d(context) on the wallet callbacks and then on the event listener, through Dispatcher's static
 * accessors.
 */
package app.session5;

import android.content.Context;

import app.session5.WalletEventBridge.Dispatcher;

final class StartTask implements Runnable {
    private static int tickCount = 1;
    private Dispatcher dispatcher;
    private Context context;

    StartTask(Dispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final void run() {
        Dispatcher.walletApiOf(dispatcher).d(context);
        Dispatcher.eventListenerOf(dispatcher).d(context);
        int i = tickCount + 105;
        if (i % 2 != 0) {
            ((Object[]) null).hashCode();
        }
    }
}
