/*
 * Wraps a MaskedEditController and forwards each public call to it. A constructor builds the
 * controller, with or without a length limit, and binds it to the given context, layout and
 * container through setupField. After that, fields, validators and the mask flag can be added,
 * read and cleared. resolve hands back the controller's result only to callers holding a
 * PaymentPresenter.PrivateTag, and TextFieldController narrows that further with its own tag.
 */
package app.maskinput;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.activation.BytePair;
import app.auth3.AuthResultHolder;
import app.callback.Lifecycle;
import app.callback.Matcher2;
import app.payment.PaymentPresenter;
import app.validation.ChecksumValidator;
import app.validation.Refreshable;

public class BaseInputController {

    // Control-flow counters; some parity states deliberately throw.
    private static int t;

    private static int seed = 1;

    /**
     * Created once in a constructor and never reassigned, so every method works on the same
     * controller that setupField bound to the layout and container.
     */
    private MaskedEditController controller;

    BaseInputController(Context context, TextInputLayout textInputLayout, RelativeLayout container) {
        controller = new MaskedEditController();
        controller.setupField(context, textInputLayout, container);
    }

    /**
     * Same as the three-argument constructor, but passes maxLength to the controller; the value is
     * not checked here.
     */
    BaseInputController(Context context, TextInputLayout textInputLayout, RelativeLayout container, int maxLength) {
        controller = new MaskedEditController(maxLength);
        controller.setupField(context, textInputLayout, container);
    }

    /**
     * A null tag yields null without touching the controller, and any non-null tag yields
     * controller.getResult(), so the tag acts as a gate rather than an input.
     */
    public BytePair resolve(PaymentPresenter.PrivateTag privateTag) {
        int c1 = seed;
        int i = (c1 & 0x7b) + (c1 | 0x7b);
        t = i % 128;
        if (i % 2 != 0) {
            int i4 = 52 / 0;
        }
        if (privateTag != null) {
            BytePair result = controller.getResult();
            int c2 = seed;
            int i3 = (c2 ^ 1) + ((c2 & 1) << 1);
            t = i3 % 128;
            return result;
        }
        c1 += 112;
        int i3 = c1 - 1;
        t = i3 % 128;
        return null;
    }

    /**
     * Reports the controller's isMasked state, which is the same flag setVisible writes.
     */
    public final boolean isValid() {
        int c1 = seed;
        int i = (c1 ^ 5) + ((c1 & 5) << 1);
        t = i % 128;
        boolean masked = controller.isMasked();
        int i2 = seed + 1;
        t = i2 % 128;
        if (i2 % 2 == 0) {
            return masked;
        }
        ((BaseInputController) null).baseHashCode();
        return masked;
    }

    /**
     * Passes z straight to controller.setMasked, so isValid called afterwards reads back this
     * flag.
     */
    public final void setVisible(boolean z) {
        int b = t;
        int i = ((b | 0x51) << 1) - (b ^ 0x51);
        seed = i % 128;
        controller.setMasked(z);
        int c1 = seed;
        int i2 = (c1 ^ 0xf) + ((c1 & 0xf) << 1);
        t = i2 % 128;
        if (i2 % 2 != 0) {
            ((BaseInputController) null).baseHashCode();
        }
    }

    /**
     * Wraps i and the lifecycle in a new AuthResultHolder and registers it through the same
     * addField path that dispatch uses, passing the lifecycle a second time alongside it.
     */
    public final void enqueue(int i, Lifecycle lifecycle) {
        controller.addField(new AuthResultHolder(i, lifecycle), lifecycle);
        int b = t;
        int i1 = ((b | 0x4d) << 1) - (b ^ 0x4d);
        seed = i1 % 128;
    }

    /**
     * Delegates to controller.clear; fields added by enqueue or dispatch are handled there.
     */
    public final void reset() {
        int b = t;
        int i = (b & 0x25) + (b | 0x25);
        seed = i % 128;
        controller.clear();
        if (i % 2 == 0) {
            ((BaseInputController) null).baseHashCode();
        }
    }

    /**
     * Registers the matcher directly as a field, unlike enqueue, which builds a holder first.
     */
    public final void dispatch(Matcher2 matcher2, Lifecycle lifecycle) {
        int i = t + 109;
        seed = i % 128;
        controller.addField(matcher2, lifecycle);
        int b = t;
        int i2 = ((b | 0x6d) << 1) - (b ^ 0x6d);
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            ((BaseInputController) null).baseHashCode();
        }
    }

    public final int getCount() {
        int c1 = seed;
        int i = (c1 & 0x23) + (c1 | 0x23);
        t = i % 128;
        int count = controller.getCount();
        if (i % 2 != 0) {
            ((BaseInputController) null).baseHashCode();
        }
        return count;
    }

    /**
     * Forwards the validator and its refresh target together as one pair.
     */
    public final void addValidator(ChecksumValidator checksumValidator, Refreshable refreshable) {
        int c1 = seed;
        int i = ((c1 | 0x4d) << 1) - (c1 ^ 0x4d);
        t = i % 128;
        controller.addValidator(checksumValidator, refreshable);
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int c2 = seed;
        int i1 = ((c2 | 7) << 1) - (c2 ^ 7);
        t = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 70 / 0;
        }
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
