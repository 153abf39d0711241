/*
 * Supplies shared executors. The disk executor has one thread, so disk tasks run one at a time in
 * submission order. The network executor is a fixed pool of three threads, so at most three
 * network tasks run at once and the rest queue.
 */
package co.evmetec.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SdkSettings {
    private final Executor diskExecutor;
    private final Executor networkExecutor;

    private SdkSettings(Executor diskExecutor, Executor networkExecutor, Executor mainThreadExecutor, Executor schedulerExecutor) {
        this.diskExecutor = diskExecutor;
        this.networkExecutor = networkExecutor;
    }

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    public SdkSettings() {
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), new MainThreadExecutor(), Executors.newCachedThreadPool());
    }

    /**
     * Runs each command by posting it to a Handler on the main Looper. Commands then run later on
     * the UI thread, in the order they were posted.
     */
    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }

    }
}
