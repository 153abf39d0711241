/*
 * Abstract authentication request carrying a tag, an integer type, an optional parent request and
 * its creation time in milliseconds. Subclasses run the actual authentication and report the
 * result through the AuthCallback they are given.
 */
package app.auth6;

import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;

import java.util.Date;

public abstract class AuthRequest {

    private final int type;
    private final String tag;
    private AuthRequest parent;
    private long createdAt;

    public AuthRequest(final String tag, final int type) {
        // The creation time doubles as the request id: AuthSessionCache stores sessions under this
        // value.
        this.createdAt = new Date().getTime();
        this.tag = tag;
        this.type = type;
    }

    public final AuthRequest getParent() {
        return this.parent;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Returns false and keeps the current parent when rejected; the check compares exact runtime
     * classes, so an instance of a subclass or superclass is still accepted.
     */
    public boolean setParent(final AuthRequest parent) {
        // A null parent clears the link.
        if (null == parent) {
            this.parent = null;
            return true;
        }

        // A parent of the same type is rejected.
        if (parent.getClass().equals(this.getClass())) {
            return false;
        }
        this.parent = parent;
        return true;
    }

    public final String getTag() {
        return this.tag;
    }

    public final int getType() {
        return this.type;
    }

    public abstract void authenticate(FragmentActivity activity, int keyUseType, CancellationSignal cancelSignal, AuthCallback callback);
}
