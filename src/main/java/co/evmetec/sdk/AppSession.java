/*
 * Holds one shared session, created eagerly, that loads sample card content off the main thread
 * and exposes feature flags gated by a ready state. load starts a single-thread executor that sets
 * a card number, builds sample objects, waits delayMillis and then posts the result through a
 * Handler made on the calling thread. That means load must run on a thread with a Looper, such as
 * the main thread, and the Callback runs on that thread. Each isFeature getter returns ready AND
 * its own flag, so clearing ready turns all of them off.
 */
package co.evmetec.sdk;

import android.os.Handler;

import co.evmetec.sdk.hravkav.HravKavCardBuilder;

import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppSession {
    private boolean featureF = true;
    private boolean ready;

    private boolean featureD = true;
    private boolean featureE = true;
    private boolean featureB = true;
    private boolean featureG = false;

    private static AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    /**
     * Pause before the result is posted; 3000 ms gives a three-second wait after the sample
     * objects are built.
     */
    private long delayMillis = 3000;

    /** The result code of the last card write (9000/9001 on success). */
    public int lastResultCode;

    public void load(Callback callback) {
        final Handler handler = new Handler();
        final Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadAndNotify(handler, callback));
    }

    public int maxRetries = 11;

    /**
     * The card number is set before the sample objects are built. If the sleep is interrupted, the
     * trace is printed and the content is still posted, only sooner.
     */
    private void loadAndNotify(Handler handler, Callback callback) {
        HravKavCardBuilder.setCardNumber(65162958L);
        final ArrayList<RavKavObject> cardContent = HravKavCardBuilder.createSampleObjects();
        try {
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.post(() -> notifyCallback(callback, cardContent));
    }

    private static void notifyCallback(Callback callback, ArrayList<RavKavObject> cardContent) {
        callback.onResult(cardContent);
    }

    /**
     * Clears ready, after which every isFeature getter returns false.
     */
    public void deactivate(boolean hard) {
        ready = false;
    }

    public boolean isFeatureF() {
        return ready && featureF;
    }

    public boolean isFeatureD() {
        return ready && featureD;
    }

    public boolean isFeatureE() {
        return ready && featureE;
    }

    public boolean isFeatureB() {
        return ready && featureB;
    }

    public interface Callback {
        void onResult(ArrayList<RavKavObject> cardContent);
    }

    public boolean isFeatureG() {
        return ready && featureG;
    }
}
