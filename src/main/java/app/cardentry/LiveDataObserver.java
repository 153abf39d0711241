/*
 * Turns scan results into activity actions: Absent clears the form, Pair2 ends the scan and starts
 * with both values, Pending shows the scan indicator.
 */
package app.cardentry;

import android.view.View;

import androidx.lifecycle.Observer;

import app.rules.Choice;

final class LiveDataObserver implements Observer {
    private ClickHandler owner;

    LiveDataObserver(ClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object object) {
        // Any non-Choice value throws ClassCastException here; Choice subtypes not tested below
        // are ignored.
        Choice choice = (Choice) object;
        if (choice instanceof Choice.Absent) {
            owner.activity.clear();
        } else if (choice instanceof Choice.Pair2) {
            owner.activity.onScanFinished();
            owner.activity.scanIndicator.setVisibility(View.GONE);
            Choice.Pair2 param = (Choice.Pair2) choice;
            owner.activity.start(param.getFirst(), param.getSecond());
        } else if (choice instanceof Choice.Pending) {
            owner.activity.onContextAvailable();
            owner.activity.scanIndicator.setVisibility(View.VISIBLE);
        }
    }
}
