/*
 * Runnable that notifyCreated posts to the dispatcher's handler thread. When it runs, it calls
 * e(context) on the dispatcher's wallet callbacks and then on its event listener, reading both
 * through Dispatcher's static accessors.
 */
package app.session5;

import android.content.Context;

import app.session5.WalletEventBridge.Dispatcher;

final class ShutdownTask implements Runnable {
    private static int tickCount;
    private Dispatcher dispatcher;
    private Context context;

    ShutdownTask(Dispatcher dispatcher, Context context) {
        this.dispatcher = dispatcher;
        this.context = context;
    }

    @Override
    public final void run() {
        int i = tickCount;
        if (((i ^ 55) + ((i & 55) << 1)) % 2 == 0) {
            Dispatcher.walletApiOf(dispatcher).e(context);
            Dispatcher.eventListenerOf(dispatcher).e(context);
            ((Object[]) null).hashCode();
        }
        // Wallet callbacks go before the listener, the same order as every other task here that
        // notifies both.
        Dispatcher.walletApiOf(dispatcher).e(context);
        Dispatcher.eventListenerOf(dispatcher).e(context);
    }
}
