/*
 * Ties an AppCompatActivity's lifecycle to a WalletSession it creates in onCreate, passing itself
 * as both context and callback. Later lifecycle methods call into that session: onResume calls
 * pause, onPause calls release, and onDestroy closes it and drops the reference.
 */
package fr.welvivik.sdk.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import fr.welvivik.sdk.WalletSdkCallback;
import fr.welvivik.sdk.WalletSession;
import fr.welvivik.sdk.exception.WalletValidationException;

/**
 * Provides a minimal Activity class which receives callbacks and propagates the lifecycle to the SDK.
 */
@SuppressWarnings("WeakerAccess")
public abstract class AbstractWalletAwareActivity extends AppCompatActivity implements WalletSdkCallback {

    /**
     * Wallet SDK handler.
     */
    private WalletSession walletDelegate;

    /**
     * Final and always throws, so no subclass can make the activity or its session cloneable.
     */
    @Override
    protected final Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // If the constructor throws WalletValidationException, the stack trace is printed and
            // walletDelegate stays null.
            this.walletDelegate = new WalletSession(this, this, null);
        } catch (WalletValidationException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the session before clearing the field and before the superclass tears the
        // activity down.
        walletDelegate.close();
        walletDelegate = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        walletDelegate.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        walletDelegate.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
