package com.welbebex.core.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public final class SingleEventLiveData<T> extends MutableLiveData<T> {
    // Delivers each non-null value to the observer once and then clears it.
    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                // Nulls are skipped, so passing null through setValue never reaches the wrapped observer.
                if (value != null) {
                    observer.onChanged(value);
                    // Runs after delivery, so the observer sees the value before it is cleared.
                    SingleEventLiveData.this.setValue(null);
                }
            }
        });
    }

    public final void emit(T data) {
        setValue(data);
    }
}
