/*
 * ButterKnife binding that sets ChatRecyclerAdapter.HeaderHolder's text field from the headerText
 * view, throwing if that view is missing or is not a TextView. unbind clears the field, and
 * unbinding twice throws IllegalStateException.
 */
package com.welbebex.core.ui.group.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class ChatRecyclerAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private ChatRecyclerAdapter.HeaderHolder target;

  public ChatRecyclerAdapter$HeaderHolder_ViewBinding(ChatRecyclerAdapter.HeaderHolder headerHolder, View view) {
    this.target = headerHolder;
    headerHolder.text = Utils.findRequiredViewAsType(view, ViewIds.headerText, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatRecyclerAdapter.HeaderHolder headerHolder = this.target;
    if (headerHolder != null) {
      this.target = null;
      headerHolder.text = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
