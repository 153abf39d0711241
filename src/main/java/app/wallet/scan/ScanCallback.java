/*
 * Receives the wallet SDK's result for a scan and writes a Choice into the LiveData shared with
 * CardScanLauncher. a() stores Choice.Absent, and b() chooses a title and message from string
 * resources by error kind and stores them as Choice.Pair2.
 */
package app.wallet.scan;

import android.content.Context;

import androidx.lifecycle.r;

import app.rules.Choice;
import fr.welvivik.sdk.c;
import fr.welvivik.sdk.p;

final class ScanCallback implements fr.welvivik.sdk.a {
    private r liveData;
    private Context context;


    ScanCallback(r resultLiveData, Context context) {
        this.liveData = resultLiveData;
        this.context = context;
    }

    @Override
    public final void a() {
        liveData.m(new Choice.Absent());
    }

    @Override
    public final void b(fr.welvivik.sdk.b error) {
        String title;
        String message;
        // NetworkNotAvailable and OperationRefused each have their own title and message pair;
        // every other error kind falls back to a third pair.
        if (error.a() == c.NetworkNotAvailable) {
            title = context.getResources().getString(p.n);
            message = context.getResources().getString(p.m);
        } else if (error.a() == c.OperationRefused) {
            title = context.getResources().getString(p.l);
            message = context.getResources().getString(p.k);
        } else {
            title = context.getResources().getString(p.p);
            message = context.getResources().getString(p.o);
        }
        liveData.m(new Choice.Pair2(title, message));
    }

}
