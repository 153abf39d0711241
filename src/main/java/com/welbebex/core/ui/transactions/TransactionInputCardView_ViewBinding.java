/*
 * Assigns thirteen child views of the card by id, using typed lookups for fields that need a
 * subclass of View. Each lookup throws if the view is absent or of the wrong class, and the
 * message names the field. unbind sets the same thirteen fields to null exactly once.
 */
package com.welbebex.core.ui.transactions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.PbTextView;

public class TransactionInputCardView_ViewBinding implements Unbinder {
  private TransactionInputCardView target;

  /**
   * The view passed in is the root searched for ids. The card binds with itself as both target and
   * source.
   */
  public TransactionInputCardView_ViewBinding(TransactionInputCardView target, View view) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(view, ViewIds.title, "field 'mTitle'", PbTextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(view, ViewIds.subtitle, "field 'mSubtitle'", PbTextView.class);
    target.mAmountTextView = Utils.findRequiredViewAsType(view, ViewIds.amountTextView, "field 'mAmountTextView'", AmountTextView2.class);
    // Plain View fields use the untyped lookup, so any view with the id is accepted.
    target.mCaret = Utils.findRequiredView(view, ViewIds.caret, "field 'mCaret'");
    target.mAmountContainer = Utils.findRequiredView(view, ViewIds.amountContainer, "field 'mAmountContainer'");
    target.mAmountFieldIndicator = Utils.findRequiredView(view, ViewIds.amountFieldIndicator, "field 'mAmountFieldIndicator'");
    target.mCommentSection = Utils.findRequiredView(view, ViewIds.commentSection, "field 'mCommentSection'");
    target.mCommentPreview = Utils.findRequiredViewAsType(view, ViewIds.commentPreview, "field 'mCommentPreview'", PbTextView.class);
    target.mCommentField = Utils.findRequiredViewAsType(view, ViewIds.commentField, "field 'mCommentField'", EditText.class);
    target.mFullCommentView = Utils.findRequiredViewAsType(view, ViewIds.fullCommentView, "field 'mFullCommentView'", ViewGroup.class);
    target.leftInBalanceTitle = Utils.findRequiredViewAsType(view, ViewIds.leftInBalanceTitle, "field 'leftInBalanceTitle'", PbTextView.class);
    target.transactionMainContainer = Utils.findRequiredViewAsType(view, ViewIds.transactionMainContainer, "field 'transactionMainContainer'", LinearLayout.class);
    target.amountInsideContainer = Utils.findRequiredViewAsType(view, ViewIds.amountInsideContainer, "field 'amountInsideContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TransactionInputCardView target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes the check above fail on a repeated
    // call. No superclass binding is released, since this implements Unbinder directly.
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mAmountTextView = null;
    target.mCaret = null;
    target.mAmountContainer = null;
    target.mAmountFieldIndicator = null;
    target.mCommentSection = null;
    target.mCommentPreview = null;
    target.mCommentField = null;
    target.mFullCommentView = null;
    target.leftInBalanceTitle = null;
    target.transactionMainContainer = null;
    target.amountInsideContainer = null;
  }
}
