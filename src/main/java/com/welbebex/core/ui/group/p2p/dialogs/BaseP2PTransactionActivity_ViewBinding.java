/*
 * Binds the views shared by every P2P transaction screen to the fields of
 * BaseP2PTransactionActivity. Each view is required except the Lottie animation, which is looked
 * up optionally and stays null when the layout lacks it; this is why updateUI checks it before
 * use. unbind clears each field and then hands over to the base binding, throwing if bindings were
 * already cleared.
 */
package com.welbebex.core.ui.group.p2p.dialogs;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.AmountTextView2;
import com.welbebex.core.ui.views.AvatarView;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.ui.views.TransactionStatusTextView;
import com.google.android.material.appbar.AppBarLayout;

public class BaseP2PTransactionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseP2PTransactionActivity target;

  public BaseP2PTransactionActivity_ViewBinding(BaseP2PTransactionActivity baseP2PTransactionActivity, View view) {
    // The base binding is done first. unbind reverses the order by clearing this class's fields
    // before calling super.
    super(baseP2PTransactionActivity, view);
    this.target = baseP2PTransactionActivity;
    baseP2PTransactionActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    baseP2PTransactionActivity.mCardView = Utils.findRequiredViewAsType(view, ViewIds.cardView, "field 'mCardView'", CardView.class);
    baseP2PTransactionActivity.mAvatar = Utils.findRequiredViewAsType(view, ViewIds.avatar, "field 'mAvatar'", AvatarView.class);
    baseP2PTransactionActivity.mTvTitle = Utils.findRequiredViewAsType(view, ViewIds.title, "field 'mTvTitle'", PbTextView.class);
    baseP2PTransactionActivity.mText = Utils.findRequiredViewAsType(view, ViewIds.text, "field 'mText'", PbTextView.class);
    baseP2PTransactionActivity.mAmount = Utils.findRequiredViewAsType(view, ViewIds.amount, "field 'mAmount'", AmountTextView2.class);
    baseP2PTransactionActivity.mStatus = Utils.findRequiredViewAsType(view, ViewIds.status, "field 'mStatus'", TransactionStatusTextView.class);
    // The optional lookup returns null instead of throwing, which lets subclasses use layouts
    // without this view.
    baseP2PTransactionActivity.lottieAnimationView = Utils.findOptionalViewAsType(view, ViewIds.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    BaseP2PTransactionActivity baseP2PTransactionActivity = this.target;
    // Clearing target inside the guard makes a second unbind reach the exception below.
    if (baseP2PTransactionActivity != null) {
      this.target = null;
      baseP2PTransactionActivity.mAppBarLayout = null;
      baseP2PTransactionActivity.mCardView = null;
      baseP2PTransactionActivity.mAvatar = null;
      baseP2PTransactionActivity.mTvTitle = null;
      baseP2PTransactionActivity.mText = null;
      baseP2PTransactionActivity.mAmount = null;
      baseP2PTransactionActivity.mStatus = null;
      baseP2PTransactionActivity.lottieAnimationView = null;
      super.unbind();
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
