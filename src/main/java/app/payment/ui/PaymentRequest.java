/*
 * Describes one payment confirmation as an AuthRequest and shows it by placing a PaymentFragment
 * into a container of the caller's activity. The constructor resolves the auth title and channel
 * from resources and fixes the displayed title, reference and button hint, preferring
 * caller-supplied text over resource defaults. authenticate wires the fragment to the caller's
 * AuthCallback through a CallbackAdapter and commits the transaction; the fragment then reads its
 * texts back through getTitle, getReference and getHint. setParent accepts only a null parent.
 */
package app.payment.ui;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.auth6.AuthCallback;
import app.auth6.AuthRequest;
import app.json3.AppUtils;

import fr.welvivik.sdk.CodecMode;
import fr.welvivik.sdk.ConstantPool;

public final class PaymentRequest extends AuthRequest {
    /**
     * Both set by authenticate and null until it has run.
     */
    private FragmentManager fragmentManager;
    private PaymentFragment fragment;
    private final String hint;
    private final String reference;
    private final String title;
    private static int lastState = 0;
    private static int state = 1;
    /**
     * Resource ids copied from CodecMode once at class load and resolved with getString in the
     * constructor.
     */
    private static final int titleResId = CodecMode.title;
    private static final int subtitleResId = CodecMode.subtitle;
    private static final int messageResId = CodecMode.message;
    private static final int buttonResId = CodecMode.button;
    private static final int channelId = ConstantPool.channelId;

    public PaymentRequest(Context context, String subtitle, String message) {
        // The superclass receives the resolved title string, not its id, plus the channel
        // constant.
        super(context.getResources().getString(titleResId), channelId);
        // A null subtitle falls back to the resource text; either way the text passes through
        // AppUtils.normalizeText before it is stored.
        if (subtitle == null) {
            this.title = AppUtils.normalizeText(context.getResources().getString(subtitleResId));
        } else {
            this.title = AppUtils.normalizeText(subtitle);
        }
        if (message == null) {
            this.reference = AppUtils.normalizeText(context.getResources().getString(messageResId));
        } else {
            this.reference = AppUtils.normalizeText(message);
        }
        // Unlike title and reference, the hint is not normalised and cannot be supplied by the
        // caller.
        this.hint = context.getResources().getString(buttonResId);
    }

    @Override // app.auth6.AuthRequest
    public final void authenticate(FragmentActivity fragmentActivity, int i, CancellationSignal cancellationSignal, AuthCallback callback) {
        // Each call builds a new fragment and adapter and overwrites the stored fragment, so the
        // callback passed here is the one this fragment notifies.
        PaymentFragment paymentFragment = new PaymentFragment(this, new CallbackAdapter(this, callback));
        this.fragment = paymentFragment;
        this.fragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = this.fragmentManager.i();
        transaction.r(i, paymentFragment);
        transaction.g(null);
        transaction.i();
        int r = state;
        int i2 = (r & 83) + (r | 83);
        lastState = i2 % 128;
        if ((i2 % 2 != 0 ? 'J' : (char) 20) != 'J') {
            return;
        }
        try {
            int length = ((Object[]) null).length;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Returns the hint fixed in the constructor; the counter updates around it leave it unchanged.
     */
    public final String getHint() {
        int r = state;
        int i = r + 3;
        lastState = i % 128;
        int i1 = i % 2;
        String str = this.hint;
        int i2 = (r + 10) - 1;
        lastState = i2 % 128;
        if ((i2 % 2 != 0 ? 17 : 45) != 45) {
            try {
                int length = ((Object[]) null).length;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    public final String getReference() {
        int r = state;
        int i = (r & 69) + (r | 69);
        int i1 = i % 128;
        lastState = i1;
        String str;
        if ((i % 2 != 0 ? 1 : 0) != 1) {
            str = this.reference;
        } else {
            str = this.reference;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int i2 = ((i1 | 121) << 1) - (i1 ^ 121);
        state = i2 % 128;
        int i3 = i2 % 2;
        return str;
    }

    public final String getTitle() {
        int i = state + 1;
        lastState = i % 128;
        String str;
        if ((i % 2 != 0 ? 60 : 61) != 61) {
            str = this.title;
            try {
                int i2 = 8 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            str = this.title;
        }
        return str;
    }

    static {
        // ((r | 1) << 1) - (r ^ 1) equals r + 1, so from state 1 lastState starts at 2.
        int r = state;
        int i = ((r | 1) << 1) - (r ^ 1);
        lastState = i % 128;
        if ((i % 2 == 0 ? 0 : 1) != 0) {
            try {
                int i1 = 55 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override // app.auth6.AuthRequest
    public final boolean setParent(AuthRequest authRequest) {
        int r = state;
        int i = (r & 43) + (r | 43);
        int i1 = i % 128;
        lastState = i1;
        int i2 = i % 2;
        // A non-null parent is refused with false and is not stored; only null returns true, and
        // nothing is kept either way.
        if (authRequest != null) {
            int i3 = (r ^ 13) + ((r & 13) << 1);
            lastState = i3 % 128;
            if (i3 % 2 != 0) {
                try {
                    int i4 = 51 / 0;
                    return false;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return false;
        }
        int i3 = ((i1 | 97) << 1) - (i1 ^ 97);
        state = i3 % 128;
        int i4 = i3 % 2;
        return true;
    }
}
