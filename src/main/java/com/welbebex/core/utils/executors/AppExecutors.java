/*
 * Bundles three executors, for disk work, network work and main-thread work, and keeps one shared
 * AppExecutors in a static field. obtain goes through the Companion, which returns the stored
 * instance or, when none is stored yet, builds one and stores it with setInstance. Until then,
 * getInstance on its own returns null.
 */
package com.welbebex.core.utils.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    private static AppExecutors instance;
    private final Executor diskIO;
    private final Executor mainThread;
    private final Executor networkIO;

    /**
     * The arguments come in the order disk, network, main thread, which differs from the order the
     * fields are declared in.
     */
    public AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static final AppExecutors getInstance() {
        return instance;
    }

    /**
     * Replaces the shared instance outright; obtain returns whatever was set here, and setting
     * null makes the next obtain build a new set of executors.
     */
    public static final void setInstance(AppExecutors appExecutors) {
        instance = appExecutors;
    }

    public final Executor getDiskIO() {
        return this.diskIO;
    }

    public final Executor getMainThread() {
        return this.mainThread;
    }

    public final Executor getNetworkIO() {
        return this.networkIO;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns the shared instance, creating it with a single disk thread,
         * three network threads and a main-thread executor on first use.
         */
        public final AppExecutors getOrCreateInstance() {
            AppExecutors instance = AppExecutors.getInstance();
            if (instance != null) {
                return instance;
            }
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(3);
            AppExecutors appExecutors = new AppExecutors(newSingleThreadExecutor, newFixedThreadPool, new MainThreadExecutor());
            AppExecutors.setInstance(appExecutors);
            return appExecutors;
        }
    }

    /** Posts commands to the main looper. */
    private static final class MainThreadExecutor implements Executor {

        private final Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable command) {
            // Posting queues the command on the main looper even when called from the main thread,
            // so it runs after the current message rather than inline.
            this.handler.post(command);
        }
    }

    public static final AppExecutors obtain() {
        return companion.getOrCreateInstance();
    }
    public static final Companion companion = new Companion();

}
