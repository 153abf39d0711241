/*
 * Binds the rating screen's views to the fields of AppRatingDialogActivity and forwards clicks on
 * its three buttons to their handlers; unbind undoes all of it. Each required lookup throws if the
 * layout lacks that id. The three button views are kept so that unbind can detach their listeners.
 */
package com.welbebex.core.ui.apprating;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

public class AppRatingDialogActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AppRatingDialogActivity target;

  private View sendFeedbackView;

  private View noThanksView;

  private View remindMeLaterView;

  public AppRatingDialogActivity_ViewBinding(final AppRatingDialogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBackground = Utils.findRequiredView(source, ViewIds.background, "field 'mBackground'");
    target.mCardView = Utils.findRequiredViewAsType(source, ViewIds.cardView, "field 'mCardView'", CardView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, ViewIds.ratingBar, "field 'mRatingBar'", RatingBar.class);
    target.mHeart = Utils.findRequiredView(source, ViewIds.heart, "field 'mHeart'");
    // Each button view is looked up once, cast into its field, and saved. It gets a
    // DebouncingOnClickListener, which drops a click that arrives while an earlier one is still
    // pending, so a fast double tap doesn't run the handler twice.
    view = Utils.findRequiredView(source, ViewIds.btnSendFeedback, "field 'mBtnSendFeedback' and method 'onSendFeedback'");
    target.mBtnSendFeedback = Utils.castView(view, ViewIds.btnSendFeedback, "field 'mBtnSendFeedback'", PbTextView.class);
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendFeedback(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnNoThanks, "field 'mBtnNoThanks' and method 'onNoThanks'");
    target.mBtnNoThanks = Utils.castView(view, ViewIds.btnNoThanks, "field 'mBtnNoThanks'", PbTextView.class);
    noThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoThanks(v);
      }
    });
    view = Utils.findRequiredView(source, ViewIds.btnRemindMeLater, "field 'mBtnRemindMeLater' and method 'onRemindMeLater'");
    target.mBtnRemindMeLater = Utils.castView(view, ViewIds.btnRemindMeLater, "field 'mBtnRemindMeLater'", PbTextView.class);
    remindMeLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemindMeLater(v);
      }
    });
  }

  @Override
  public void unbind() {
    AppRatingDialogActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of touching views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mCardView = null;
    target.mRatingBar = null;
    target.mHeart = null;
    target.mBtnSendFeedback = null;
    target.mBtnNoThanks = null;
    target.mBtnRemindMeLater = null;

    // Listeners are removed before the saved views are dropped, so the buttons stop holding
    // references to the activity.
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
    noThanksView.setOnClickListener(null);
    noThanksView = null;
    remindMeLaterView.setOnClickListener(null);
    remindMeLaterView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
