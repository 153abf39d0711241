/*
 * Provides a package-private RepoHolder implementation that is built from an Android context and a
 * DataRepository.
 */
package co.evmetec.sdk.repo;

import android.content.Context;

import java.lang.ref.WeakReference;

class LiveRepoHolder implements RepoHolder {
    public LiveRepoHolder(Context context, DataRepository repository) {
        androidx.lifecycle.MutableLiveData<Boolean> isLoading = new androidx.lifecycle.MutableLiveData<>();
        // A weak reference does not stop the context from being garbage-collected.
        WeakReference<Context> rContext = new WeakReference<>(context);
        androidx.lifecycle.MutableLiveData<Boolean> isWaiting = new androidx.lifecycle.MutableLiveData<>();
        androidx.lifecycle.MutableLiveData<String> lastItem = new androidx.lifecycle.MutableLiveData<>();
    }
}
