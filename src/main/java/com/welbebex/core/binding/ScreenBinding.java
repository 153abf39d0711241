/*
 * Abstract binding base for a screen rooted in a CoordinatorLayout; of its many constructor
 * arguments it keeps only that root, as the public rootLayout.
 */
package com.welbebex.core.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbEditText;
import com.welbebex.core.ui.views.PbTextView;

public abstract class ScreenBinding extends ViewDataBinding {
    public final CoordinatorLayout rootLayout;

    /**
     * The other views, including buttons, a progress bar, an amount view, an avatar, an edit text,
     * a card and several text views and layouts, are accepted here but never stored.
     */
    protected ScreenBinding(Object obj, View view, int i, CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, CardView cardView, FrameLayout frameLayout, ProgressBar progressBar, AmountTextView2 amountTextView2, AppCompatButton appCompatButton, AvatarView avatarView, LinearLayout linearLayout2, AppCompatButton appCompatButton2, PbTextView pbTextView, RelativeLayout relativeLayout, PbTextView pbTextView2, PbTextView pbTextView3, PbEditText pbEditText, PbTextView pbTextView4, PbTextView pbTextView5, PbTextView pbTextView6) {
        super(obj, view, i);
        this.rootLayout = coordinatorLayout;
    }
}
