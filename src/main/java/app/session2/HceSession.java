/*
 * Pairs an HceStepName with an integer slot, both set once in the constructor. The getters return
 * them and also advance static counters shared by all instances.
 */
package app.session2;

import fr.welvivik.sdk.transaction.hce.HceStepName;

public final class HceSession {

    private static int flowMirror = 1;
    private static int flowState;
    private HceStepName card;
    /**
     * Not final, but nothing in this class reassigns it after construction.
     */
    private int slot;

    public HceSession(HceStepName hceStepName, int i) {
        this.card = hceStepName;
        this.slot = i;
    }

    public final HceStepName getCard() {
        int i = flowState;
        int i2 = (i & 81) + (i | 81);
        flowMirror = i2 % 128;
        int i3 = i2 % 2;
        HceStepName hceStepName = card;
        int i4 = flowMirror + 22 - 1;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return hceStepName;
    }

    public final int getSlot() {
        int i = flowMirror;
        int i2 = (i ^ 117) + ((i & 117) << 1);
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // The slot is returned exactly as given to the constructor, with no range check.
        int value = slot;
        int i4 = i + 104 - 1;
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            // Deliberate null dereference used as an obfuscation trap.
            int length = ((Object[]) null).length;
        }
        return value;
    }
}
