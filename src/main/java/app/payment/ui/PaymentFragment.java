/*
 * Shows a payment confirmation screen for one PaymentRequest and routes the user's choice to a
 * Callback2. onCreateView inflates the layout, fills the confirm button, title and reference texts
 * from the request, and wires the confirm button to onConfirm and the cancel icon to onCancel,
 * both reached through callbackOf. When a boolean resource is set, touching the confirm button
 * also shows a toast message. The request and callback are fixed at construction and read each
 * time the view is built.
 */
package app.payment.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.auth6.AuthRequest;
import app.json3.ContextTouchListener;

import fr.welvivik.sdk.CodecMode;
import fr.welvivik.sdk.DimenIds;
import fr.welvivik.sdk.ResponseBuilder;
import fr.welvivik.sdk.SessionStore;

@SuppressLint("ValidFragment")
public final class PaymentFragment extends Fragment {
    /**
     * Final and set only by the constructor; the anonymous listeners reach it through callbackOf.
     */
    private final Callback2 callback;
    private final PaymentRequest request;
    /**
     * Assigned by onCreateView and returned as the fragment's view; null before the first call.
     */
    private View rootView;

    private static int state = 0;
    private static int nextState = 1;

    public PaymentFragment(PaymentRequest request, Callback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    // Reads the callback of the given fragment for the listeners below.
    static Callback2 callbackOf(PaymentFragment fragment) {
        int i = nextState + 99;
        state = i % 128;
        int i2 = i % 2 != 0 ? 40 : 82;
        Callback2 callback = fragment.callback;
        if (i2 == 40) {
            try {
                ((PaymentFragment) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int i3 = state;
        int i4 = ((i3 | 3) << 1) - (i3 ^ 3);
        nextState = i4 % 128;
        int i5 = i4 % 2;
        return callback;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i = nextState;
        int i2 = (i & 119) + (i | 119);
        state = i2 % 128;
        int i3 = i2 % 2;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = layoutInflater.inflate(ResponseBuilder.fragmentLayout, viewGroup, false);
        // A parent request is optional; its type is read only when one is set, and the result is
        // discarded.
        AuthRequest parent = request.getParent();
        if (!(parent == null)) {
            int i4 = state;
            int i5 = (i4 & 69) + (i4 | 69);
            nextState = i5 % 128;
            int i6 = i5 % 2;
            parent.getType();
            int i7 = nextState;
            int i8 = i7 + 20;
            state = (i8 - 1) % 128;
            int i9 = i8 % 2;
        }
        Button button = (Button) rootView.findViewById(SessionStore.confirmButton);
        // The label comes from the request's hint, which PaymentRequest loads from a string
        // resource.
        button.setText(request.getHint());
        // Captured as a final local so the anonymous listeners can reach this fragment's callback.
        final PaymentFragment paymentFragment = this;
        button.setOnClickListener(new View.OnClickListener() { // from class: app.payment.ui.PaymentFragment.1
            private static int state = 1;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                int i9 = state + 123;
                int i10 = i9 % 128;
                int i11 = i9 % 2;
                // The listener stays set after a tap, so each further tap calls onConfirm again.
                callbackOf(paymentFragment).onConfirm();
                int i12 = state;
                int i13 = (i12 ^ 33) + ((i12 & 33) << 1);
                int i14 = i13 % 128;
                if ((i13 % 2 != 0 ? 46 : 22) != 22) {
                    try {
                        int i15 = 19 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        });
        ((TextView) rootView.findViewById(SessionStore.titleText)).setText(request.getTitle());
        ((TextView) rootView.findViewById(SessionStore.referenceText)).setText(request.getReference());
        // getContext() is available here because the fragment is attached while its view is
        // created.
        Context context = getContext();
        // A boolean resource decides whether touching the button also shows a toast; when it is
        // false no touch listener is set.
        if (context.getResources().getBoolean(DimenIds.marginSmall)) {
            button.setOnTouchListener(new ContextTouchListener() { // from class: app.payment.ui.PaymentFragment.2
                private static int state;
                private static int nextState = 1;

                @Override // app.json3.ContextTouchListener
                public final void onTouchWithContext(Context ctx) {
                    int i9 = nextState + 17;
                    state = i9 % 128;
                    int i10 = i9 % 2;
                    // The message text is read from the fragment's context on every touch, and 1
                    // is Toast.LENGTH_LONG.
                    Toast.makeText(ctx, paymentFragment.getContext().getString(CodecMode.touchMessage), 1).show();
                    int i11 = state + 55;
                    nextState = i11 % 128;
                    int i12 = i11 % 2;
                }
            });
        }
        ((ImageView) rootView.findViewById(SessionStore.cancelIcon)).setOnClickListener(new View.OnClickListener() { // from class: app.payment.ui.PaymentFragment.3
            private static int state;

            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                int i9 = state;
                int i10 = (i9 + 110) - 1;
                int i11 = i10 % 128;
                boolean z = i10 % 2 == 0;
                // The cancel icon has its own listener, so cancelling goes only to onCancel and
                // never through onConfirm.
                callbackOf(paymentFragment).onCancel();
                if (z) {
                    try {
                        int i12 = 52 / 0;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        });
        View view = rootView;
        int i9 = nextState;
        int i10 = (i9 & 31) + (i9 | 31);
        state = i10 % 128;
        int i11 = i10 % 2;
        return view;
    }

    /**
     * Implemented by CallbackAdapter, which turns these two events into AuthCallback results for
     * the request.
     */
    public interface Callback2 {
        void onCancel();

        void onConfirm();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
