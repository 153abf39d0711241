/*
 * Renders the biometric prompt card for a BiometricPromptDialog, showing its title, subtitle, a
 * status icon with text, a tappable icon and an action row that appears only when the dialog has
 * an action. Events go out through one Listener. onReady fires while the view is being created,
 * the icon tap sends onAction, the action row sends onClose and destruction sends onDestroyed. The
 * package-private static accessors give StatusUpdater and the click listeners access to the
 * listener and the status views, which are null until onCreateView has run.
 */
package app.biometric.prompt;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import fr.welvivik.sdk.m_2;
import fr.welvivik.sdk.o_2;

/**
 * The fragment is built only through a constructor that takes a dialog and has no no-argument
 * constructor, so this annotation turns off the lint check that asks for one.
 */
@SuppressLint("ValidFragment")
public final class CardFragment extends Fragment {

    // Control-flow guard counters; an unexpected parity deliberately faults
    static int flowSeed = 1;
    static int flowState;
    /**
     * Source of the title, subtitle and optional action. It is read only in onCreateView, so
     * values changed on the dialog later are not reflected until the view is created again.
     */
    private final BiometricPromptDialog dialog;
    /**
     * May be null. onCreateView and both click listeners check for null, but onDestroy calls it
     * directly.
     */
    Listener listener;
    private View root;
    ImageView statusIcon;
    TextView statusText;
    private TextView title;
    private TextView subTitle;

    public interface Listener {
        void onAction();

        void onClose();

        void onDestroyed();

        void onReady();
    }

    CardFragment(BiometricPromptDialog biometricPromptDialog) {
        this.dialog = biometricPromptDialog;
    }

    /**
     * Returns the field directly with no null check. Callers such as StatusUpdater must run after
     * onCreateView has assigned the view.
     */
    static ImageView statusIconOf(CardFragment fragment) {
        int next = (flowSeed ^ 97) + ((flowSeed & 97) << 1);
        flowState = next % 128;
        ImageView icon = fragment.statusIcon;
        flowSeed = ((flowState & 115) + (flowState | 115)) % 128;
        return icon;
    }

    static Listener listenerOf(CardFragment fragment) {
        int state = flowState;
        int next = ((state | 81) << 1) - (state ^ 81);
        flowSeed = next % 128;
        Listener current = fragment.listener;
        if (next % 2 == 0) {
            int quotient = 34 / 0;
        }
        int after = state + 64 - 1;
        flowSeed = after % 128;
        if (after % 2 == 0) {
            ((CardFragment) null).superHashCode();
        }
        return current;
    }

    static TextView statusTextOf(CardFragment fragment) {
        flowState = (flowSeed + 110 - 1) % 128;
        TextView text = fragment.statusText;
        int after = (flowState & 95) + (flowState | 95);
        flowSeed = after % 128;
        if (after % 2 == 0) {
            int quotient = 62 / 0;
        }
        return text;
    }

    /**
     * Replaces any earlier listener. It has to be called before onCreateView for onReady to be
     * delivered, because onReady fires only during view creation.
     */
    public final void setListener(Listener listener) {
        int state = flowState;
        flowSeed = ((state & 103) + (state | 103)) % 128;
        this.listener = listener;
        int after = (state + 38) - 1;
        flowSeed = after % 128;
        if (after % 2 == 0) {
            ((CardFragment) null).superHashCode();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        flowState = ((flowSeed + 48) - 1) % 128;
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Passing false for attachToRoot leaves attaching to the fragment framework, which adds
        // the returned root itself.
        this.root = layoutInflater.inflate(o_2.c, viewGroup, false);
        // onReady fires before the child views are looked up and filled. At this point title,
        // statusIcon and statusText are still unset on first creation.
        if (listener != null) {
            flowState = (flowSeed + 91) % 128;
            this.listener.onReady();
        }
        this.title = (TextView) this.root.findViewById(m_2.E);
        this.title.setText(this.dialog.getTitle());
        this.subTitle = (TextView) this.root.findViewById(m_2.D);
        this.subTitle.setText(this.dialog.getSubtitle());
        this.statusIcon = (ImageView) this.root.findViewById(m_2.B);
        this.statusText = (TextView) this.root.findViewById(m_2.C);
        // A StatusUpdater with null text puts the status area into its idle state. onCreateView
        // runs on the main thread, where runOnUiThread executes the task at once, so the status
        // views are already set when the root is returned.
        getActivity().runOnUiThread(new StatusUpdater(this, null));
        ((ImageView) this.root.findViewById(m_2.x)).setOnClickListener(new IconClickListener(this));
        ConstraintLayout constraintLayout = (ConstraintLayout) this.root.findViewById(m_2.A);
        ImageView imageView = (ImageView) this.root.findViewById(m_2.y);
        TextView textView = (TextView) this.root.findViewById(m_2.z);
        // Without an action the row is set to GONE (8) and takes no space. With one, it is made
        // VISIBLE (0), given the action's icon and label, and its taps go to ActionClickListener.
        if (this.dialog.getAction() == null) {
            flowState = ((flowSeed + 10) - 1) % 128;
            constraintLayout.setVisibility(8);
            flowSeed = (((flowState | 39) << 1) - (flowState ^ 39)) % 128;
        } else {
            constraintLayout.setVisibility(0);
            View.OnClickListener actionClickListener = new ActionClickListener(this);
            int iconResource = this.dialog.getAction().getIconResource();
            String label = this.dialog.getAction().getLabel();
            constraintLayout.setOnClickListener(actionClickListener);
            imageView.setImageResource(iconResource);
            textView.setText(label);
            flowState = (((flowSeed | 121) << 1) - (flowSeed ^ 121)) % 128;
        }
        flowSeed = (flowState + 125) % 128;
        return this.root;
    }

    @Override
    public final void onDestroy() {
        flowState = (flowSeed + 95) % 128;
        super.onDestroy();
        // Runs after the framework's own teardown. The listener must be non-null by now, because
        // it is not checked here.
        this.listener.onDestroyed();
        int next = (flowState & 75) + (flowState | 75);
        flowSeed = next % 128;
        if (next % 2 == 0) {
            ((CardFragment) null).superHashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
