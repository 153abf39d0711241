package com.welbebex.core.utils.crypto;

import android.os.Handler;
import android.os.Looper;

import com.welbebex.core.WelbebexCoreApp;
import com.welbebex.core.events.KeysUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back work that needs the encryption keys until getKey has stored them (KeysUpdatedEvent).
 */
public final class KeyWaiter {

    public interface KeyReadyCallback {
        void onKeyReady();
    }

    private static final List<KeyReadyCallback> pending = new ArrayList<>();
    private static final KeyWaiter subscriber = new KeyWaiter();

    private KeyWaiter() {
    }

    /**
     * Returns false when the keys are there (the caller goes on at once). Otherwise keeps the callback,
     * asks for the keys and returns true; the callback runs on the main thread once they are stored.
     */
    public static boolean waitForKeyThenCall(KeyReadyCallback callback) {
        EncryptionKeyManager manager = EncryptionKeyManager.getInstance();
        if (!manager.hasMissingKeys()) {
            return false;
        }
        synchronized (pending) {
            pending.add(callback);
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        }
        manager.requestKeyFetch(WelbebexCoreApp.getApp());
        return true;
    }

    @Subscribe
    public void onKeysUpdated(KeysUpdatedEvent event) {
        final List<KeyReadyCallback> ready;
        synchronized (pending) {
            ready = new ArrayList<>(pending);
            pending.clear();
            EventBus.getDefault().unregister(subscriber);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (KeyReadyCallback callback : ready) {
                callback.onKeyReady();
            }
        });
    }
}
