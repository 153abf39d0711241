package com.welbebex.core.utils;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value set through setValue is delivered once to each wrapper. Changes also pass through at any time
 * while the owner is RESUMED.
 */
public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    private static final String TAG = "SingleLiveEvent";
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // The caller's observer is wrapped, so delivery follows the pending flag and the owner's
        // state.
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                String ownerName = String.valueOf(owner);
                Lifecycle lifecycle = owner.getLifecycle();
                timber.log.Timber.d(ownerName + "   + State & " + lifecycle.getCurrentState());
                // deliver a pending value, or any value while the owner is resumed
                if (pending.compareAndSet(true, false) || owner.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag is set before super.setValue, so any delivery that call triggers already sees it
        // pending.
        pending.set(true);
        super.setValue(t);
    }
}
