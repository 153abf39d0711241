/*
 * Lottie animation view that loads animation text from a URL on a background thread, then hands
 * the result back on the calling thread to an optional listener. UrlLoaderThread does the fetch
 * and posts a UrlResultRunnable through a Handler created here.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.jvm.internal.Intrinsics;

public final class PboxLottieAnimationView extends LottieAnimationView {

    public PboxLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kotlin null checks throw if either constructor argument is null.
        Intrinsics.checkParameterIsNotNull((Object) context, "context");
        Intrinsics.checkParameterIsNotNull((Object) attrs, "attrs");
    }

    @Nullable
    private Thread loadingThread;

    public final void loadAnimationFromUrl(@NonNull String url, @Nullable UrlLoadListener urlLoadListener) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one, such as the main thread, and results are posted back to that thread.
        Handler handler = new Handler();
        Thread threadLoadFromUrl = new UrlLoaderThread(this, url, handler, urlLoadListener);
        loadingThread = threadLoadFromUrl;
        if(threadLoadFromUrl!=null){
            threadLoadFromUrl.start();
        }else{
            Intrinsics.throwNpe();
        }
    }

    public interface UrlLoadListener {
        /**
         * Receives the fetched text, which may be null.
         */
        void onUrlLoaded(@Nullable String jsonString);
    }
}
