/*
 * Sets the fragment's status area from an optional message. With text, it shows the l_2.b icon and
 * the message. With null, it shows the l_2.d icon and hides the text. It touches views, so it must
 * run on the UI thread after CardFragment.onCreateView has assigned them.
 */
package app.biometric.prompt;

import fr.welvivik.sdk.l_2;

final class StatusUpdater implements Runnable {
    // Control-flow guard counters; an unexpected parity deliberately faults
    private static int flowSeed = 1;
    private static int flowState;
    private CardFragment fragment;
    private String text;

    StatusUpdater(CardFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public final void run() {
        int next = flowSeed + 65;
        flowState = next % 128;
        if (next % 2 != 0) {
            int quotient = 46 / 0;
        }
        // Any non-null text selects the message branch; only null gives the idle look.
        if (this.text != null) {
            CardFragment.statusIconOf(this.fragment).setImageResource(l_2.b);
            CardFragment.statusTextOf(this.fragment).setVisibility(0);
            CardFragment.statusTextOf(this.fragment).setText(this.text);
            flowState = (((flowSeed | 35) << 1) - (flowSeed ^ 35)) % 128;
            return;
        }
        CardFragment.statusIconOf(this.fragment).setImageResource(l_2.d);
        // INVISIBLE (4) rather than GONE keeps the text's layout space, so the card does not
        // resize when a message is shown later.
        CardFragment.statusTextOf(this.fragment).setVisibility(4);
        int after = (flowState + 94) - 1;
        flowSeed = after % 128;
        if (after % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }
}
