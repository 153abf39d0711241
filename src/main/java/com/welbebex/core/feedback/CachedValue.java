/*
 * Caches the result of a Loader query and refreshes it off the main thread. submitQuery queues the
 * loader's current query and restarts a 300 ms timer on the Handler. When the timer fires,
 * startLoad runs on BackgroundExecutor, waits for any running load, keeps only the newest queued
 * query and stores loader.loadValue's result. The result for an empty query is kept as a fallback
 * that submitQuery reuses at once. onLoadFinished is posted back to the Handler's thread only when
 * no newer query arrived during the load.
 */
package com.welbebex.core.feedback;

import android.content.Context;
import android.os.Handler;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.utils.dimens.BackgroundExecutor;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public class CachedValue<T> {

    public interface Loader<T> {
        void onLoadFinished();
        T loadValue(String query);
        String getQuery();
    }


    private final static long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60); //60 seconds timeout
    /**
     * Built with the constructor thread's Looper, so the constructor must run on a Looper thread;
     * refreshRunnable and onLoadFinished run there.
     */
    private final Handler handler;
    private final Loader<T> loader;
    /**
     * Queries submitted since the last load began; takeLatestQuery drains it.
     */
    private final ConcurrentLinkedQueue<String> pendingQueries;
    /**
     * True while loadValue runs; a later startLoad polls it before starting its own load.
     */
    private boolean loading;
    private T cachedValue;
    /**
     * Result of the last load whose query was empty.
     */
    private T fallbackValue;
    /**
     * Set after the first notified load and never cleared.
     */
    private boolean ready;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            startLoad();
        }
    };

    public CachedValue(Context context, Loader<T> loader) {
        this.loader = loader;
        this.handler = new Handler();
        pendingQueries = new ConcurrentLinkedQueue<>();
        loading = false;

    }


    private String takeLatestQuery() {
        String query = null;

        // With nothing queued, the loader is asked directly, and an NPE from getQuery turns into
        // the empty query.
        if(pendingQueries.size() == 0) {
            try {
                query = loader.getQuery();
            } catch (NullPointerException ex) {
                query = "";
            }
        } else {
            //remove all but one query
            while(pendingQueries.size() > 0) {
                query = pendingQueries.remove();
            }
        }

        return query;
    }

    public void submitQuery() {

        String query = loader.getQuery();
        pendingQueries.add(query);

        // Each call pushes the load back, so calls at 0, 100 and 200 ms give one startLoad at 500
        // ms.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 300);

        // With an empty query and a known fallback, the value and the notification come at once,
        // before the delayed load.
        if(query.isEmpty() && fallbackValue != null) {
            cachedValue = fallbackValue;
            loader.onLoadFinished();
        }

    }

    public T getValue() {
        return cachedValue;
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoad() {

        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {

                long waited = 0;
                // Polls every 300 ms, so the 60 s limit allows 200 polls; an interrupted sleep is
                // not counted.
                while(loading && waited<TIMEOUT_MS) {
                    try {
                        Thread.sleep(300);
                        waited += 300;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // On timeout nothing is loaded; queued queries stay for the next startLoad.
                if(waited >= TIMEOUT_MS) {
                    //timeout! hard reset
                    loading = false;
                    return;
                }

                long start = System.currentTimeMillis();
                String query = takeLatestQuery();
                loading = true;
                try{
                    cachedValue = loader.loadValue(query);
                } catch (NullPointerException ex) {
                    ErrorLogger.logException(ex);
                    cachedValue = null;
                }

                if(query.isEmpty()) {
                    fallbackValue = cachedValue;
                }
                loading = false;
                long time = System.currentTimeMillis() - start;
                // If queries arrived during the load, no notification is sent; the startLoad those
                // submits scheduled reports instead.
                if(handler != null && pendingQueries.isEmpty()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(loader != null) {
                                loader.onLoadFinished();
                            }
                            ready = true;
                        }
                    });
                }

            }
        });
    }



    public boolean isReady() {
        return ready;
    }

}
