/*
 * Connects each of the system-message holder's eleven annotated fields to its view in the item
 * view and nulls all of them on unbind.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbButton;

public class SystemMessageViewHolder_ViewBinding implements Unbinder {
  private SystemMessageViewHolder target;

  public SystemMessageViewHolder_ViewBinding(SystemMessageViewHolder target, View source) {
    // The target is kept only until unbind, which treats a null value as a repeat call.
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated class, so every
    // layout used with this holder must contain all eleven views, including both dismiss buttons
    // and both cards.
    target.mDefaultImage = Utils.findRequiredViewAsType(source, ViewIds.default_image, "field 'mDefaultImage'", AppCompatImageView.class);
    target.mImmersiveImage = Utils.findRequiredViewAsType(source, ViewIds.immersive_image, "field 'mImmersiveImage'", AppCompatImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, ViewIds.title, "field 'mTitle'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, ViewIds.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, ViewIds.text2, "field 'mText2'", TextView.class);
    target.mDeleting = Utils.findRequiredViewAsType(source, ViewIds.deleting_progress, "field 'mDeleting'", ProgressBar.class);
    target.mDismissDefault = Utils.findRequiredViewAsType(source, ViewIds.dismiss_default, "field 'mDismissDefault'", PbButton.class);
    target.mDismissImmersive = Utils.findRequiredViewAsType(source, ViewIds.dismiss_immersive, "field 'mDismissImmersive'", PbButton.class);
    target.mAction = Utils.findRequiredViewAsType(source, ViewIds.action_button, "field 'mAction'", PbButton.class);
    target.mImageMsgCard = Utils.findRequiredViewAsType(source, ViewIds.image_msg_card, "field 'mImageMsgCard'", CardView.class);
    target.mSystemMsgCard = Utils.findRequiredViewAsType(source, ViewIds.system_msg_card, "field 'mSystemMsgCard'", CardView.class);
  }

  @Override
  public void unbind() {
    SystemMessageViewHolder target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, a call to bind would throw on the first cleared field it touches.
    target.mDefaultImage = null;
    target.mImmersiveImage = null;
    target.mTitle = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mDeleting = null;
    target.mDismissDefault = null;
    target.mDismissImmersive = null;
    target.mAction = null;
    target.mImageMsgCard = null;
    target.mSystemMsgCard = null;
  }
}
