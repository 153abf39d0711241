/*
 * Background thread that fetches text for a URL through RemoteTextFetcher and posts the result,
 * wrapped in a UrlResultRunnable, to the given Handler. Its fields are package-visible so that the
 * runnable can read the view and listener.
 */
package com.welbebex.core.ui.views;

import android.os.Handler;

public final class UrlLoaderThread extends Thread {
    
    final PboxLottieAnimationView view;
    final String url;
    final Handler handler;
    final PboxLottieAnimationView.UrlLoadListener listener;

    @Override
    public void run() {
        // Thread.run with no Runnable target does nothing, so the fetch below is the thread's only
        // work.
        super.run();
        String result = RemoteTextFetcher.fetchText(url);
        // Deliver the result on the handler's thread
        handler.post(new UrlResultRunnable(this, result));
    }

    UrlLoaderThread(PboxLottieAnimationView view, String url, Handler handler, PboxLottieAnimationView.UrlLoadListener listener) {
        this.view = view;
        this.url = url;
        this.handler = handler;
        this.listener = listener;
    }
}
