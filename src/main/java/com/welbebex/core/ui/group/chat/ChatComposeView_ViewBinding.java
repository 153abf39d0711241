/*
 * ButterKnife binding for ChatComposeView. The constructor finds the message field and the
 * multi-action button in the given view, throwing if either is missing or has the wrong type. It
 * routes debounced clicks on the button to onMultiPass. unbind clears those fields and the click
 * listener, and a second call throws IllegalStateException.
 */
package com.welbebex.core.ui.group.chat;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class ChatComposeView_ViewBinding implements Unbinder {
  private ChatComposeView target;
  private View multiActionView;

  public ChatComposeView_ViewBinding(final ChatComposeView chatComposeView, View view) {
    this.target = chatComposeView;
    chatComposeView.mMessage = Utils.findRequiredViewAsType(view, ViewIds.chatMessageInput, "field 'mMessage'", EditText.class);
    int id = ViewIds.multiActionButton;
    // The description text is used only in the error message raised when the view is absent.
    View found = Utils.findRequiredView(view, id, "field 'mMultiActionButton' and method 'onMultiPass'");
    chatComposeView.mMultiActionButton = Utils.castView(found, id, "field 'mMultiActionButton'", AppCompatImageButton.class);
    this.multiActionView = found;
    // DebouncingOnClickListener ignores further clicks until its reset has run on the main thread,
    // so a quick double tap calls onMultiPass once.
    found.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        chatComposeView.onMultiPass(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChatComposeView chatComposeView = this.target;
    if (chatComposeView != null) {
      // target is cleared first, so a repeated unbind reaches the exception below.
      this.target = null;
      chatComposeView.mMessage = null;
      chatComposeView.mMultiActionButton = null;
      this.multiActionView.setOnClickListener(null);
      this.multiActionView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
