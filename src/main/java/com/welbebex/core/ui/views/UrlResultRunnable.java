/*
 * Runs on the Handler's thread and delivers a fetched result to the listener when one is set.
 * Otherwise, when the result is non-null, it loads a fixed animation asset on the view.
 */
package com.welbebex.core.ui.views;

final class UrlResultRunnable implements Runnable {

    final UrlLoaderThread loaderThread;
    final String result;

    @Override
    public final void run() {
        // A listener receives the result even when it is null, and the view is then left
        // untouched.
        if (loaderThread.listener != null) {
            loaderThread.listener.onUrlLoaded(result);
        } else if(result!=null){
            loaderThread.view.setAnimation("just_a_present_lottie.json");
        }
    }

    UrlResultRunnable(UrlLoaderThread urlLoaderThread, String result) {
        this.loaderThread = urlLoaderThread;
        this.result = result;
    }
}
