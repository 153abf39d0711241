/*
 * Holds a timestamp, an EventSource state, a RetryPolicy, an owning DataStore and a pinned flag,
 * and mergeFrom folds another entry into this one. Each accessor, setter and mergeFrom also folds
 * constants into the static cursor and sequence counters. The parity of a sum decides whether the
 * call returns or throws ArithmeticException or NullPointerException, after any field work is
 * done. The counters are shared by all instances, so calls on one entry affect the outcome on
 * another.
 */
package app.lifecycle;

import app.events2.DataStore;
import app.location.EventSource;
import app.retry.RetryPolicy;

import java.util.Date;

// Accessors advance two rolling counters; on some parities they deliberately throw.
public final class CacheEntry {
    private static int cursor = 1;

    private static int sequence = 0;

    private Date timestamp;

    private RetryPolicy policy;

    private DataStore owner;

    private EventSource state;

    private boolean pinned;

    public CacheEntry(Date timestamp, EventSource state, RetryPolicy policy, DataStore owner, boolean pinned) {
        this.timestamp = timestamp;
        this.state = state;
        this.policy = policy;
        this.owner = owner;
        this.pinned = pinned;
    }

    public final EventSource getState() {
        int n = sequence;
        int i = ((n | 0x3B) << 1) - (n ^ 0x3B);
        cursor = i % 128;
        EventSource result = this.state;
        // i is sequence + 59, and an even value throws ArithmeticException after the state is read
        // but before it is returned.
        if (i % 2 == 0) {
            int fault = 72 / 0;
        }
        int k = (n ^ 0x11) + ((n & 0x11) << 1);
        cursor = k % 128;
        int parity = k % 2;
        return result;
    }

    public final Date getTimestamp() {
        int i = cursor + 25;
        sequence = i % 128;
        Date result = this.timestamp;
        if (i % 2 != 0) {
            int fault = 24 / 0;
        }
        return result;
    }

    public final void setTimestamp(Date timestamp) {
        int n = cursor;
        int i = ((n | 0x1B) << 1) - (n ^ 0x1B);
        sequence = i % 128;
        int parity = i % 2;
        this.timestamp = timestamp;
        // The timestamp is stored before the parity check, so an odd k throws NullPointerException
        // yet leaves the new value in place.
        int k = n + 74 - 1;
        sequence = k % 128;
        if (k % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    public final RetryPolicy getPolicy() {
        int i = cursor + 111;
        sequence = i % 128;
        RetryPolicy result = this.policy;
        if (i % 2 != 0) {
            int fault = 24 / 0;
        }
        return result;
    }

    public final boolean mergeFrom(CacheEntry other) {
        int i = sequence + 66 - 1;
        cursor = i % 128;
        boolean changed = true;
        boolean earlier;
        // A null other or a null timestamp throws NullPointerException here. An equal timestamp
        // counts as not earlier, so only a strictly older timestamp from other replaces timestamp,
        // policy and owner.
        if (!other.timestamp.before(this.timestamp)) {
            earlier = false;
        } else {
            int n = sequence;
            int k = n + 120 - 1;
            cursor = k % 128;
            int parity = k % 2;
            this.timestamp = other.timestamp;
            this.policy = other.policy;
            this.owner = other.owner;
            int m = n + 52 - 1;
            cursor = m % 128;
            parity = m % 2;
            earlier = true;
        }
        EventSource merged = EventSource.merge(this.state, other.state);
        // The comparison is by reference; when merge returns this.state, changed becomes just
        // whether the timestamp branch ran.
        if (this.state == merged) {
            changed = earlier;
        } else {
            int n = cursor;
            int k = (n ^ 0x63) + ((n & 0x63) << 1);
            sequence = k % 128;
            // This branch assigns other.state and writes policy and owner again. changed stays
            // true for an even k and becomes false for an odd one.
            this.state = other.state;
            this.policy = other.policy;
            this.owner = other.owner;
            if (k % 2 != 0) {
                changed = false;
            }
        }
        int j = sequence + 3;
        cursor = j % 128;
        // Every path reaches this check, so an even sequence + 3 throws NullPointerException after
        // all merged fields are already written.
        if (j % 2 == 0) {
            ((CacheEntry) null).superHashCode();
        }
        return changed;
    }

    public final DataStore getOwner() {
        int n = sequence;
        int i = ((n | 0x5B) << 1) - (n ^ 0x5B);
        cursor = i % 128;
        DataStore result = this.owner;
        if (i % 2 == 0) {
            int fault = 21 / 0;
        }
        return result;
    }

    public final boolean isPinned() {
        int i = cursor + 94 - 1;
        sequence = i % 128;
        boolean result = this.pinned;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public CacheEntry(CacheEntry other) {
        // The Date is duplicated, so changing one entry's Date object in place leaves the other's
        // alone. State, policy and owner are shared references, and pinned is not copied, so it is
        // false.
        this.timestamp = new Date(other.timestamp.getTime());
        this.state = other.state;
        this.policy = other.policy;
        this.owner = other.owner;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
