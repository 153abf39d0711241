/*
 * Connects a ChatViewHolder to its views: the constructor looks up five children of the item view
 * by id and stores them in the holder's fields, and unbind sets those fields back to null so the
 * holder drops its view references.
 */
package com.welbebex.core.ui.group.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.view.GroupMemberView;

public class ChatViewHolder_ViewBinding implements Unbinder {
  private ChatViewHolder target;

  public ChatViewHolder_ViewBinding(ChatViewHolder target, View source) {
    this.target = target;

    target.mRetry = Utils.findOptionalViewAsType(source, ViewIds.retry, "field 'mRetry'", TextView.class);
    // content and mCard are required, so a missing view fails here with an exception; mRetry,
    // mMember and mProgressBar are optional and stay null when absent.
    target.content = Utils.findRequiredViewAsType(source, ViewIds.content, "field 'content'", LinearLayout.class);
    target.mCard = Utils.findRequiredViewAsType(source, ViewIds.card, "field 'mCard'", FrameLayout.class);
    target.mMember = Utils.findOptionalViewAsType(source, ViewIds.member, "field 'mMember'", GroupMemberView.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, ViewIds.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ChatViewHolder target = this.target;
    // unbind works once: the target is cleared first, so a second call throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetry = null;
    target.content = null;
    target.mCard = null;
    target.mMember = null;
    target.mProgressBar = null;
  }
}
