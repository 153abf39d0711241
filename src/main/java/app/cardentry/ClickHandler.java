/*
 * Starts a scan when the view is clicked. It notifies the touch guard, builds a request from the
 * activity, and observes the resulting LiveData with a LiveDataObserver.
 */
package app.cardentry;

import android.view.View;

import app.json3.ScanRequest;

final class ClickHandler implements View.OnClickListener {
    final CardEntryActivity activity;

    ClickHandler(CardEntryActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onClick(View v) {
        activity.touchGuard.onScanClicked();
        ScanRequest request = activity.getScanRequest();
        // The activity is the lifecycle owner, so updates stop when it is destroyed; each click
        // registers a further observer.
        CardEntryActivity.scanViewModel.scan(activity, request).observe(activity, new LiveDataObserver(this));
    }
}
