/*
 * Shows a full-screen dialog with terms text and a close icon that dismisses it. The factory
 * stores the text in the fragment arguments under "terms_text_key", and onViewCreated reads it
 * back from there. On resume the window is stretched to the full screen in both directions. Once
 * the view exists, the status bar takes the terms color. Child views come from a cache that needs
 * a created view and is emptied when the view is destroyed.
 */
package com.welbebex.core.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleRes;
import com.welbebex.core.ViewIds;

import java.util.HashMap;

public final class TermsTextDialog extends DialogFragment {
    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public final DialogFragment newInstance(String text) {
            Bundle args = new Bundle();
            args.putString("terms_text_key", text);
            TermsTextDialog fragment = new TermsTextDialog();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public int getTheme() {
        // Full-screen style, while onResume also forces MATCH_PARENT on both window sides.
        return StyleRes.FullScreenDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.dialog_terms_text, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window dialogWindow = dialog != null ? dialog.getWindow() : null;
        WindowManager.LayoutParams params = dialogWindow != null ? dialogWindow.getAttributes() : null;
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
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

        Bundle args = getArguments();
        String text = (args != null ? args.getString("terms_text_key") : null);
        // A missing or null argument shows empty text instead of failing.
        if (text == null) {
            text = "";
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.terms_text);
        if (textView != null) {
            textView.setText(text);
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.terms_close);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    // Dismisses on every tap, with no debouncing, unlike the web terms dialog.
                    TermsTextDialog.this.dismiss();
                }
            });
        }
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            // Passing a null theme resolves the color resource without theme attributes.
            window.setStatusBarColor(getResources().getColor(ColorRes.terms_status_bar, null));
        }
    }

    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    /**
     * Returns null without caching while there is no fragment view, such as before onCreateView or
     * after onDestroyView. A stored null result is treated as a miss and looked up again.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View viewFromCache = (View) _$_findViewCache.get(id);
        if (viewFromCache == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            viewFromCache = view.findViewById(id);
            _$_findViewCache.put(id, viewFromCache);
        }
        return viewFromCache;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a later view does not receive children of the old layout.
        _$_clearFindViewByIdCache();
    }
}
