/*
 * Binds the views of a P2PGroupActivity layout to its fields and wires the send and request
 * buttons to its onSendMoney and onRequestMoney handlers. The constructor looks each view up with
 * the required-view helpers, so a missing id or a view of the wrong type fails when binding rather
 * than later. unbind undoes this: it clears every field, detaches both click listeners and then
 * hands over to the base binding. The two button views are kept in fields so that unbind can reach
 * them, and unbind may run only once.
 */
package com.welbebex.core.ui.group.p2p;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.group.chat.ChatComposeView;
import com.welbebex.core.ui.group.chat.ChatRecyclerView;
import com.welbebex.core.ui.group.view.GroupMuteIcon;
import com.welbebex.core.ui.views.AvatarView;
import com.google.android.material.appbar.AppBarLayout;

public class P2PGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private P2PGroupActivity target;
  private View sendButtonView;
  private View requestButtonView;

  public P2PGroupActivity_ViewBinding(final P2PGroupActivity p2PGroupActivity, View view) {
    // The base binding runs first, so the inherited fields are bound before this class binds its
    // own.
    super(p2PGroupActivity, view);
    this.target = p2PGroupActivity;
    p2PGroupActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, ViewIds.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    p2PGroupActivity.mAvatarView = Utils.findRequiredViewAsType(view, ViewIds.avatar, "field 'mAvatarView'", AvatarView.class);
    p2PGroupActivity.mRecyclerView = Utils.findRequiredViewAsType(view, ViewIds.recyclerView, "field 'mRecyclerView'", ChatRecyclerView.class);

    View sendView = Utils.findRequiredView(view, ViewIds.sendButton, "field 'mSendButton' and method 'onSendMoney'");
    p2PGroupActivity.mSendButton = sendView;

    this.sendButtonView = sendView;
    // ButterKnife's debouncing listener filters out rapid repeat clicks, so a double tap does not
    // start two send flows.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        p2PGroupActivity.onSendMoney();
      }
    });

    // This is the same pattern as the send button: the field is assigned, the view is kept for
    // unbind, and the click goes to onRequestMoney.
    View requestView = Utils.findRequiredView(view, ViewIds.requestButton, "field 'mRequestButton' and method 'onRequestMoney'");
    p2PGroupActivity.mRequestButton = requestView;

    this.requestButtonView = requestView;
    requestView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        p2PGroupActivity.onRequestMoney();
      }
    });
    p2PGroupActivity.mMuteIcon = Utils.findRequiredViewAsType(view, ViewIds.muteIcon, "field 'mMuteIcon'", GroupMuteIcon.class);
    p2PGroupActivity.mPofIcon = Utils.findRequiredViewAsType(view, ViewIds.pofIcon, "field 'mPofIcon'", ImageView.class);
    p2PGroupActivity.mComposeView = Utils.findRequiredViewAsType(view, ViewIds.composeView, "field 'mComposeView'", ChatComposeView.class);
    p2PGroupActivity.mPayments = Utils.findRequiredView(view, ViewIds.payments, "field 'mPayments'");
  }

  @Override
  public void unbind() {
    P2PGroupActivity p2PGroupActivity = this.target;
    // A null target means unbind already ran, because the next step clears it. A second call
    // therefore fails loudly instead of clearing the fields twice.
    if (p2PGroupActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    p2PGroupActivity.mAppBarLayout = null;
    p2PGroupActivity.mAvatarView = null;
    p2PGroupActivity.mRecyclerView = null;
    p2PGroupActivity.mSendButton = null;
    p2PGroupActivity.mRequestButton = null;
    p2PGroupActivity.mMuteIcon = null;
    p2PGroupActivity.mPofIcon = null;
    p2PGroupActivity.mComposeView = null;
    p2PGroupActivity.mPayments = null;
    // The anonymous listeners capture the activity. Removing them stops the button views from
    // keeping it reachable after unbind.
    this.sendButtonView.setOnClickListener(null);
    this.sendButtonView = null;
    this.requestButtonView.setOnClickListener(null);
    this.requestButtonView = null;
    // The base class is unbound last, mirroring the constructor, where it was bound first.
    super.unbind();
  }
}
