package co.evmetec.sdk.repo;

import android.content.Context;

import java.lang.ref.WeakReference;

class LiveRepoHolder implements RepoHolder {
    /**
     * Every object created here is a local, so nothing outlives the constructor.
     */
    public LiveRepoHolder(Context context, DataRepository repository) {
        androidx.lifecycle.r<Boolean> isLoading = new androidx.lifecycle.r<>();
        WeakReference<Context> rContext = new WeakReference<>(context);
        androidx.lifecycle.r<Boolean> isWaiting = new androidx.lifecycle.r<>();
        androidx.lifecycle.r<String> lastItem = new androidx.lifecycle.r<>();
    }
}
