/*
 * On refresh, sets the identifier's start icon and, when MRZ input is off, retires a visible MRZ
 * section.
 */
package app.cardentry;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import app.validation.Refreshable;

import fr.welvivik.sdk.SessionStore;

final class StartIconSetter implements Refreshable {
    private CardEntryActivity owner;
    private Drawable icon;

    StartIconSetter(CardEntryActivity owner, Drawable icon) {
        this.owner = owner;
        this.icon = icon;
    }

    @Override
    public void refresh() {
        owner.identifier.setStartIconDrawable(icon);

        if (!owner.isUsingMrz()) {
            // The cast throws if the view with that id is not a RelativeLayout.
            View mrzContainer = (RelativeLayout) owner.findViewById(SessionStore.mrzContainer);
            if (mrzContainer.getVisibility() == View.VISIBLE) {
                owner.mrz.getEditText().setOnEditorActionListener(owner.hideMRZ);
                owner.mrz.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
                // Removing the MRZ entry means that field no longer counts toward the form's
                // validity. Disabling its controller and hiding the container follow.
                owner.state.validity.remove(Integer.valueOf(owner.MRZ_INDEX));
                owner.mrzController.disable();
                mrzContainer.setVisibility(View.INVISIBLE);
            }
        }
    }
}
