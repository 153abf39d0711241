package app.enums;

/**
 * Holds a set of boolean state flags.
 */
public final class StateFlags {
    private boolean active;
    private boolean muted;
    private boolean enabled;
    private boolean pinned;
    // counters that steer the branches below
    private static int counter;
    private static int nextCounter = 1;

    /**
     * Returns the active flag
     *
     * @return active Flag
     */
    public final boolean getActive() {
        int step = nextCounter + 2 - 1;
        int current = counter = step % 128;
        boolean z = this.active;
        int after = current + 58 - 1;
        nextCounter = after % 128;
        if (after % 2 == 0) {
            ((StateFlags) null).superHashCode();
        }
        return z;
    }

    /**
     * Sets the active flag
     */
    public final void activate() {
        int step = nextCounter + 11;
        int current = step % 128;
        counter = current;
        this.active = true;
        int after = ((current | 0x51) << 1) - (current ^ 0x51);
        nextCounter = after % 128;
        if (after % 2 != 0) {
            return;
        }
        ((StateFlags) null).superHashCode();
    }

    /**
     * Returns the enabled flag
     *
     * @return enabled Flag
     */
    public final boolean isEnabled() {
        int current = counter;
        int step = (current & 0x75) + (current | 0x75);
        int next = nextCounter = step % 128;
        boolean z = this.enabled;
        int after = next + 3;
        counter = after % 128;
        if (after % 2 == 0) {
            return z;
        }
        ((StateFlags) null).superHashCode();
        return z;
    }

    /**
     * Sets the enabled flag
     *
     * @param enabled Is it enabled?
     */
    public final void setEnabled(boolean enabled) {
        int current = nextCounter;
        int step = (current & 0x6b) + (current | 0x6b);
        counter = step % 128;
        this.enabled = enabled;
        int after = current + 38 - 1;
        counter = after % 128;
        if (after % 2 != 0) {
            return;
        }
        ((StateFlags) null).superHashCode();
    }

    /**
     * Sets the muted flag
     *
     * @param muted Is it muted?
     */
    public final void setMuted(boolean muted) {
        int step = counter + 60 - 1;
        nextCounter = step % 128;
        boolean even = step % 2 == 0;
        this.muted = muted;
        if (even) {
            ((StateFlags) null).superHashCode();
        }
        int after = counter + 64 - 1;
        nextCounter = after % 128;
        if (after % 2 == 0) {
            ((StateFlags) null).superHashCode();
        }
    }

    /**
     * Returns true if muted
     *
     * @return muted Flag
     */
    public final boolean getMuted() {
        int step = nextCounter + 67;
        int current = counter = step % 128;
        boolean z = this.muted;
        int after = current + 57;
        nextCounter = after % 128;
        return z;
    }

    /**
     * Returns true if pinned
     *
     * @return pinned Flag
     */
    public final boolean isPinned() {
        int current = nextCounter;
        int step = ((current | 0x35) << 1) - (current ^ 0x35);
        int next = counter = step % 128;
        boolean z = this.pinned;
        int after = next + 119;
        nextCounter = after % 128;
        if (after % 2 == 0) {
            ((StateFlags) null).superHashCode();
        }
        return z;
    }

    /**
     * Sets the pinned flag
     *
     * @param pinned Is it pinned?
     */
    public final void setPinned(boolean pinned) {
        int current = nextCounter;
        int step = (current & 0x4f) + (current | 0x4f);
        counter = step % 128;
        this.pinned = pinned;
        int after = current + 21;
        counter = after % 128;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
