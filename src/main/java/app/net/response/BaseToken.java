/*
 * Keeps a creation date and an owning ApduContext alongside the success flag and context list
 * passed up to FilterSet. Only classes in app.net.response can call the constructor, and the final
 * getters return the stored references as given; each getter call also advances the private static
 * counters state and nextState, which affect nothing returned.
 */
package app.net.response;

import java.util.Date;
import java.util.List;

import app.auth5.ApduContext;
import app.filter.FilterSet;

public abstract class BaseToken extends FilterSet {
    private Date createdAt;
    private ApduContext owner;
    private static int state = 0;
    private static int nextState = 1;

    BaseToken(boolean isSuccess, List<ApduContext> payload, ApduContext owner, Date createdAt) {
        super(isSuccess, payload);
        this.owner = owner;
        this.createdAt = createdAt;
    }

    public final Date getCreatedAt() {
        int b = state;
        // (b & 29) + (b | 29) equals b + 29, so from state 0 this gives 29, which becomes
        // nextState.
        int i = (b & 29) + (b | 29);
        int i2 = i % 128;
        nextState = i2;
        Date date;
        if ((i % 2 == 0 ? 0 : 1) != 1) {
            date = this.createdAt;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            date = this.createdAt;
        }
        int i3 = (i2 & 63) + (i2 | 63);
        state = i3 % 128;
        int i4 = i3 % 2;
        return date;
    }

    public final ApduContext getOwner() {
        int b = nextState;
        int i = ((b | 107) << 1) - (b ^ 107);
        state = i % 128;
        int i2 = i % 2;
        ApduContext apduContext = this.owner;
        int i3 = (b ^ 51) + ((b & 51) << 1);
        state = i3 % 128;
        int i4 = i3 % 2;
        return apduContext;
    }
}
