/*
 * Shows a one-button dialog whose button runs a callback handed in through the factory and then
 * dismisses the dialog. Only the factory sets that callback, so instances made any other way have
 * none. Each time the fragment resumes, the window is widened to the full screen width and its
 * height fits the content. Child views are looked up through a per-fragment cache that fills on
 * demand and is emptied when the view is destroyed.
 */
package com.welbebex.core.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dialog with a single button that runs an optional callback and then dismisses itself.
 */

public final class CallbackDialog extends DialogFragment {
    public static final Factory FACTORY = new Factory();
    /**
     * Set only by the factory and held in this field alone, not in the arguments bundle; when it
     * is null the button just dismisses.
     */
    private Function0<Unit> onDismissCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.dialog_callback, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog window exists by resume time, so its attributes are changed and written back
        // here.
        Dialog dialog = getDialog();
        Window dialogWindow = (dialog != null) ? dialog.getWindow() : null;
        WindowManager.LayoutParams params = (dialogWindow != null) ? dialogWindow.getAttributes() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cached lookup needs getView(), so it works only once the view has been created, as
        // it has by this callback.
        Button okayButton = (Button) _$_findCachedViewById(ViewIds.callback_dialog_button);
        if (okayButton != null) {
            okayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Function0<Unit> callback = onDismissCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    // Runs after the callback in every case, so a click always closes the dialog.
                    dismiss();
                }
            });
        }
    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns a child of the fragment's view by id, looking it up once and then serving it from
     * the map. It returns null without caching while there is no view. A null lookup result is
     * stored but reads as a miss, so it is searched again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }

            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so views from a destroyed layout are not handed out if the fragment builds a new
        // one.
        _$_clearFindViewByIdCache();
    }

    public static final class Factory {

        private Factory() {}

        public final DialogFragment newInstance(Function0<Unit> onDismiss) {

            final Bundle args = new Bundle();
            final CallbackDialog fragment = new CallbackDialog();
            fragment.setArguments(args);
            fragment.onDismissCallback = onDismiss;
            return fragment;
        }

    }

}
