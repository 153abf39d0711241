package app.wallet.scan;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.cardentry.CardEntryActivity;
import app.json3.ScanRequest;
import j.lifecycle.Lifecycle;
import app.rules.Choice;

/**
 * Subclasses supply the request code, the service class and the result LiveData. startScan passes
 * the launcher itself and params to CardEntryActivity.
 */
public abstract class ScanLauncher<ActivityParams extends fr.welvivik.cardprompt.camerascan.a> extends Lifecycle {

    /**
     * Set once in the constructor and shared with subclasses.
     */
    protected final ActivityParams params;

    public ScanLauncher(ActivityParams activityParams) {
        this.params = activityParams;
    }

    /**
     * Method to be called to start the scan activity
     */
    final public void startScan(final Context context) {
        CardEntryActivity.launch(context, this, params);
    }

    abstract public int getRequestCode();

    /**
     * returns the class of the NFC service used by this launcher
     */
    abstract public Class<?> getServiceClass();

    /**
     * The implementation of this method should generate a LiveData that will contain the result of the scan
     */
    abstract public LiveData<Choice> createLiveData(Context context, ScanRequest scanRequest);
}
