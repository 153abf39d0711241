/*
 * Forwards a tap on the card's icon to the fragment listener's onAction. When no listener is set,
 * the tap does nothing.
 */
package app.biometric.prompt;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
    // Control-flow guard counters
    private static int flowState;
    private static int flowSeed = 1;
    private final CardFragment fragment;

    IconClickListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        flowSeed = (((flowState | 93) << 1) - (flowState ^ 93)) % 128;
        // The listener is fetched through the accessor both for the null check and for the call,
        // so the value current at click time is used.
        if (CardFragment.listenerOf(this.fragment) != null) {
            flowState = ((flowSeed + 106) - 1) % 128;
            CardFragment.listenerOf(this.fragment).onAction();
        }
        flowState = ((flowSeed ^ 105) + ((flowSeed & 105) << 1)) % 128;
    }
}
