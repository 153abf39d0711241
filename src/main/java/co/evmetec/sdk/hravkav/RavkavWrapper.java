/*
 * Connects an Activity's lifecycle to NFC reader mode and handles each tag with a card read or a
 * web-service write, depending on the current mode. Reader mode is enabled on resume and disabled
 * on pause. onTagDiscovered dispatches to a read or a write, each run on a new single-thread
 * executor, and results are posted back through the Handler created in onCreate. Listeners are
 * plain fields set by the host; write progress arrives separately through a ProgressHandler bound
 * to the main looper. A finished write resets the mode to 0, so later taps are ignored until
 * setMode is called again.
 */
package co.evmetec.sdk.hravkav;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.ui.common.HOCrashManager;

import com.zenvovel.calypso.evmetec.CalypsoApp;
import com.zenvovel.calypso.evmetec.RavKavReadException;
import com.zenvovel.calypso.evmetec.RavKavReader;
import com.zenvovel.calypso.evmetec.RavKavWriter;
import com.zenvovel.calypso.rav_kav_objects.RavKavObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

public class RavkavWrapper implements LifecycleObserver, NfcAdapter.ReaderCallback {

    private Handler handler;
    /**
     * Held weakly so the wrapper does not keep a finished Activity reachable.
     */
    private WeakReference<Activity> activityRef;
    // operation mode: 0 = none, 1 = read, 2 = write
    private int mode;
    private CardReadListener cardReadListener;
    private WriteStateListener writeStateListener;
    private ProgressHandler progressHandler;
    private WriteResultListener writeResultListener;
    private BusyListener busyListener;
    /**
     * Server address for writes; setMode refuses mode 2 while this is null.
     */
    public String ipAddress;

    /**
     * The Handler that delivers results is created later, in onCreate, so this object must receive
     * ON_CREATE with a live activity before any tag arrives.
     */
    public RavkavWrapper(Activity activity, int mode) {
        this.activityRef = new WeakReference<>(activity);
        this.mode = mode;
        progressHandler = new ProgressHandler();

    }

    public RavkavWrapper(Activity activity, int mode, String ipAddress){
        this.activityRef = new WeakReference<>(activity);
        this.mode = mode;
        progressHandler = new ProgressHandler();
        this.ipAddress = ipAddress;
    }

    private Activity getActivity(){
        return activityRef.get();
    }

    /**
     * Runs on the thread that delivered onTagDiscovered. It posts the busy signal to the handler
     * and moves the blocking read to a new executor thread, so the callback returns at once.
     */
    private void doCardRead(Tag tag) {

        Log.i("RavkavWrapper", "doCardRead");

        HORavKavSdk.getInstance().getRepository().logAnalyticEvent(new HOAnalyticEvent("Read Rav-kav"));

        handler.post(this::notifyReadStarted);
        Executors.newSingleThreadExecutor().execute(() -> readCard(tag));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreate() {
        if (getContext() == null) {
            return;
        }

        // Handler() binds to the calling thread's looper. doCardRead and startCardWrite use this
        // field without a null check, which is why ON_CREATE must come before any tag.
        handler = new Handler();

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());

        if (nfcAdapter == null) {
            return;
        }

        if (!nfcAdapter.isEnabled()) {
            return;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        if (getActivity() == null){
            Log.w("RavkavWrapper", "getActivity() == null");
            return;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        if(nfcAdapter != null) {
            // Reader mode is turned off while paused; onResume turns it back on.
            nfcAdapter.disableReaderMode(getActivity());
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        if (getContext() == null) {
            return;
        }

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(getContext());

        Bundle options = new Bundle();
        // The tag's presence is checked every 200 ms.
        options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 200);

        // Listens for every listed tag technology and skips the NDEF check, so tags reach
        // onTagDiscovered without NDEF parsing.
        int flags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F
                | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE
                | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

        if(nfcAdapter != null) {
            nfcAdapter.enableReaderMode(getActivity(), this, flags, options);
        }
    }


    private void notifyCardRead(ArrayList<RavKavObject> ravKavObjects) {
        // The busy flag is cleared even when the read produced a null list; in that case the card
        // listener is not called.
        if (cardReadListener != null && ravKavObjects != null) {
            cardReadListener.onCardRead(ravKavObjects);
        }

        if (busyListener != null) {
            busyListener.onBusy(false);
        }
    }

    public void setMode(int mode) {
        // Writing needs a server address, so mode 2 without one throws.
        if (mode == 2 && ipAddress == null) {
            throw new RuntimeException("can not set OPERATION_MODE_WRITE ipAddress == null");
        }
        this.mode = mode;
    }

    private Context getContext() {
        // Returns the activity's base context, or null once the activity is gone.
        return activityRef.get() != null ? activityRef.get().getBaseContext() : null;
    }

    public void setProgressListener(ProgressListener listener) {
        progressHandler.setListener(listener);
    }

    public void setCardReadListener(CardReadListener cardReadListener) {
        this.cardReadListener = cardReadListener;
    }

    public void setBusyListener(BusyListener busyListener) {
        this.busyListener = busyListener;
    }

    public void setWriteResultListener(WriteResultListener writeResultListener) {
        this.writeResultListener = writeResultListener;
    }

    private void notifyWriteResult(int resultCode) {
        writeResultListener.onWriteResult(resultCode);
    }

    public void setWriteStateListener(WriteStateListener writeStateListener) {
        this.writeStateListener = writeStateListener;
    }

    private void startCardWrite(Tag tag) {
        Log.i("RavkavWrapper", "doCardWrite");

        handler.post(this::notifyWriteStarted);

        RavKavWriter ravKavWriter = new RavKavWriter();

        Executors.newSingleThreadExecutor().execute(() -> doCardWrite(ravKavWriter, tag));
    }

    @Override
    public void onTagDiscovered(Tag tag) {

        Log.i("RavkavWrapper", "onTagDiscovered");

        // A null tag is reported to the crash manager and otherwise ignored.
        if (tag == null){
            Log.w("RavkavWrapper", "onTagDiscovered tag == null");
            String message = String.format(Locale.ENGLISH, "%s:handleTagDetected", "RavkavWrapper");

            HOCrashManager.getInstance().reportException(new NullPointerException(message));
            return;
        }

        // Mode 0 and any value not listed leave the tag unhandled.
        switch (mode) {
            case 0:
                break;

            case 1:
                doCardRead(tag);
                break;

            case 2:
                startCardWrite(tag);
                break;
        }
    }

    private void doCardWrite(RavKavWriter ravKavWriter, Tag tag) {

        // Blocks this executor thread until the write returns; progressHandler is handed to the
        // writer for progress messages.
        int resultCode = ravKavWriter.writeUsingWebService(progressHandler, ipAddress, tag);

        // The listener and handler are checked at posting time, and the result is delivered on the
        // handler's thread.
        if (writeResultListener != null && handler != null) {
            handler.post(() -> notifyWriteResult(resultCode));
        }

        if (resultCode == 9000 || resultCode == 9001) {
            Log.i("RavkavWrapper", "doCardWrite successful resultCode: " + resultCode);
        } else {
            Log.w("RavkavWrapper", "doCardWrite fail resultCode: " + resultCode);
        }

        // Reset after every write, successful or not, so the next tap does nothing until setMode
        // is called.
        mode = 0;
    }

    private void notifyWriteStarted() {
        if (writeStateListener != null) {
            writeStateListener.onWriteState(true);
        }
    }

    private void notifyReadStarted() {
        if (busyListener != null) {
            busyListener.onBusy(true);
        }
    }

    private void readCard(Tag tag) {
        RavKavReader ravKavReader = new RavKavReader();

        try {
            ravKavReader.readCard(tag);
            // The reader fills shared storage in CalypsoApp, and the list is taken from there
            // after the read returns.
            ArrayList<RavKavObject> ravKavObjects = CalypsoApp.getInstance().getRavKavCardStorage().ravKavObjects;

            handler.post(() -> notifyCardRead(ravKavObjects));
        } catch (RavKavReadException ravKavReadException) {
            // A read failure is only logged, and no listener is told of it.
            Log.w("RavkavWrapper", ravKavReadException);
        }
    }

    /**
     * Bound to the main looper, so progress callbacks run on that thread whichever thread sends
     * the message.
     */
    static class ProgressHandler extends Handler {
        private ProgressListener listener;

        ProgressHandler() {
            super(Looper.getMainLooper());
        }

        public void setListener(ProgressListener listener) {
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Progress is the step number over five; for example, what 3 gives 0.6.
            if (listener != null) {
                //write have 5 steps of progress
                listener.onProgress(msg.what / 5f);
            }
        }
    }


    public interface CardReadListener {
        void onCardRead(ArrayList<RavKavObject> ravKavObjects);
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }

    public interface BusyListener {
        void onBusy(boolean isBusy);
    }

    public interface WriteResultListener {
        void onWriteResult(int resultCode);
    }

    public interface WriteStateListener {
        void onWriteState(boolean currentlyWriting);
    }
}
