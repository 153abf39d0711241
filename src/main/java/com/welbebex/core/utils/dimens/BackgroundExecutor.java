/*
 * Runs submitted Runnables on one process-wide cached thread pool, which reuses idle threads and
 * creates new ones when none are free.
 */
package com.welbebex.core.utils.dimens;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    /**
     * Public and mutable, so replacing it changes where every later execute2 call runs.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute2(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    private static ExecutorService getExecutor() {
        return executor;
    }
}
