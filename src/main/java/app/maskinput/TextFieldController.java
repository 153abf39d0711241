/*
 * Public form of BaseInputController that is built with a CardEntryActivity.PrivateCtorTag and
 * checks it again at resolve time. resolve returns null unless that stored tag is non-null, and
 * otherwise defers to the base class, which also returns null for a null
 * PaymentPresenter.PrivateTag. A result therefore comes back only when both tags are present.
 */
package app.maskinput;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.activation.BytePair;
import app.cardentry.CardEntryActivity;
import app.payment.PaymentPresenter;

final public class TextFieldController extends BaseInputController {
    // Control-flow counters; some parity states deliberately throw.
    private static int remainder;
    private static int oddEven = 1;

    /**
     * Kept from construction, never reassigned, and checked on each resolve call.
     */
    private final CardEntryActivity.PrivateCtorTag privateLock;

    public TextFieldController(CardEntryActivity.PrivateCtorTag privateTag, Context context, TextInputLayout textInputLayout, RelativeLayout container) {
        super(context, textInputLayout, container);
        privateLock = privateTag;
    }

    /**
     * Passes maxLength through to the base class unchanged.
     */
    public TextFieldController(CardEntryActivity.PrivateCtorTag privateTag, Context context, TextInputLayout textInputLayout, RelativeLayout container, int maxLength) {
        super(context, textInputLayout, container, maxLength);
        privateLock = privateTag;
    }

    @Override
    public final BytePair resolve(PaymentPresenter.PrivateTag privateTag) {
        int i = remainder + 59;
        int i1 = i % 128;
        oddEven = i1;
        if (privateLock == null) {
            int i3 = (i1 & 0x79) + (i1 | 0x79);
            remainder = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 38 / 0;
            }
            int i4 = ((i1 | 0x45) << 1) - (i1 ^ 0x45);
            remainder = i4 % 128;
            return null;
        }
        return super.resolve(privateTag);
    }
}
