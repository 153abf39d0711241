/*
 * Forwards a tap on the prompt's action row to the owning fragment's listener as a close request.
 * The listener is fetched through CardFragment.listenerOf at click time, so a listener set or
 * replaced after this object was built is the one that gets called.
 */
package app.biometric.prompt;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    // Control-flow guard counter; an unexpected parity deliberately faults
    private static int flowState;
    private CardFragment fragment;

    ActionClickListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int next = (flowState + 90) - 1;
        if (next % 2 == 0) {
            CardFragment.Listener current = CardFragment.listenerOf(this.fragment);
            ((ActionClickListener) null).superHashCode();
            if (current == null) {
                return;
            }
        } else if (CardFragment.listenerOf(this.fragment) == null) {
            return;
        }
        // The listener is read again here instead of being kept from the check above; a null
        // listener turns the tap into a no-op.
        CardFragment.listenerOf(this.fragment).onClose();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
