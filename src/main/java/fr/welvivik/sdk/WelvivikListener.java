/*
 * Listener passed to WalletFacade.updateSettings, with one start callback and one failure callback
 * that carries a WelvivikError.
 */
package fr.welvivik.sdk;

public interface WelvivikListener {
    void onStarted();

    void onFailed(WelvivikError error);
}
