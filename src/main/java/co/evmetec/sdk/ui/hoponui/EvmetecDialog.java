/*
 * Builds an AlertDialog inside a DialogFragment. EvmetecDialogBuilder collects the texts into an
 * arguments Bundle, resolving resource ids through its Context as each setter is called. show
 * creates the fragment, hands it the bundle and the listener, and displays it under a tag.
 * onCreateDialog reads the bundle back, and each button click calls notifyListener, which reports
 * the tag together with 1 or 2.
 */
package co.evmetec.sdk.ui.hoponui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The SDK's message dialog: a title, a message and up to two buttons. The listener hears the
 * dialog's tag and the button: 1 for the first (positive) button, 2 for the second (negative).
 */
public class EvmetecDialog extends DialogFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_FIRST = "first";
    private static final String ARG_SECOND = "second";

    public interface EvmetecDialogListener {
        void onHODialogButtonClicked(String tag, int which);
    }

    private EvmetecDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing arguments turn into an empty Bundle, which gives a dialog with no title or
        // message and just the default OK button.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (args.getCharSequence(ARG_TITLE) != null) builder.setTitle(args.getCharSequence(ARG_TITLE));
        if (args.getCharSequence(ARG_MESSAGE) != null) builder.setMessage(args.getCharSequence(ARG_MESSAGE));
        CharSequence first = args.getCharSequence(ARG_FIRST);
        CharSequence second = args.getCharSequence(ARG_SECOND);
        // A positive button is always added. With no first text set, it shows the platform's
        // android.R.string.ok, so every dialog can be closed with a button that reports 1.
        builder.setPositiveButton(first != null ? first : getString(android.R.string.ok), (d, w) -> notifyListener(1));
        // The negative button exists only when a second text was set, so a dialog built that way
        // reports only 1.
        if (second != null) builder.setNegativeButton(second, (d, w) -> notifyListener(2));
        return builder.create();
    }

    private void notifyListener(int which) {
        if (listener != null) {
            // getTag() returns the tag passed to show, which lets a single listener tell several
            // dialogs apart.
            listener.onHODialogButtonClicked(getTag(), which);
        }
    }

    public static class EvmetecDialogBuilder {
        private final Context context;
        private final Bundle args = new Bundle();

        public EvmetecDialogBuilder(Context context, int style) {
            this.context = context;
        }

        public EvmetecDialogBuilder setTitle(int title) {
            // Resource ids are turned into strings right away through the builder's Context, so
            // the Bundle holds only CharSequence values.
            args.putCharSequence(ARG_TITLE, context.getString(title));
            return this;
        }

        public EvmetecDialogBuilder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public EvmetecDialogBuilder setMessage(String message) {
            args.putCharSequence(ARG_MESSAGE, message);
            return this;
        }

        /**
         * setMessageText and the int setMessage both lead to setMessage(String). All three
         * therefore write the same argument, and the last one called wins.
         */
        public EvmetecDialogBuilder setMessageText(String message) {
            return setMessage(message);
        }

        public EvmetecDialogBuilder setPositiveButton(int text) {
            args.putCharSequence(ARG_FIRST, context.getString(text));
            return this;
        }

        public EvmetecDialogBuilder setNegativeButton(int text) {
            args.putCharSequence(ARG_SECOND, context.getString(text));
            return this;
        }

        /**
         * setFirstButton and setButtonText write the positive button's text, and setSecondButton
         * writes the negative one. Calling more than one of these on the same button keeps only
         * the last text.
         */
        public EvmetecDialogBuilder setFirstButton(int text) {
            return setPositiveButton(text);
        }

        public EvmetecDialogBuilder setSecondButton(int text) {
            return setNegativeButton(text);
        }

        public EvmetecDialogBuilder setButtonText(int text) {
            return setPositiveButton(text);
        }

        public EvmetecDialog show(FragmentManager fragmentManager, String tag, EvmetecDialogListener listener) {
            EvmetecDialog dialog = new EvmetecDialog();
            dialog.setArguments(args);
            dialog.listener = listener;
            // Arguments and the listener are set before show, because onCreateDialog reads them
            // when the FragmentManager creates the dialog.
            dialog.show(fragmentManager, tag);
            return dialog;
        }
    }
}
