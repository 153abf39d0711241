/*
 * Chat input bar with a text field and a single multi-action button that either sends the typed
 * text or opens the image picker. The TextWatcher sets the button's icon, tag and visibility from
 * the text length. A click then dispatches on that tag to the attached ChatComposeHost. attachHost
 * sets the host, registers the watcher and sets the button's first state, so it must run before
 * the button is used. updateInputState disables and fades the controls when the host's group is
 * inactive.
 */
package com.welbebex.core.ui.group.chat;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.images.ImagePreviewActivity;
import com.welbebex.core.utils.executors.AppExecutors;
import com.welbebex.core.utils.dimens.StringUtils;

public class ChatComposeView extends FrameLayout {
  private ChatComposeHost host;
  @BindView(ViewIds.chatMessageInput)
  EditText mMessage;
  @BindView(ViewIds.multiActionButton)
  AppCompatImageButton mMultiActionButton;
  /**
   * Only onTextChanged acts; the other two callbacks are empty.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      ChatComposeView.this.updateSendButton(charSequence);
    }
  };

  public ChatComposeView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    // Inflation and binding must come before the attribute reads, because setHint and
    // setHintTextColor use the bound EditText.
    initView();
    TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIndices.chatComposeView, 0, 0);
    CharSequence text = obtainStyledAttributes.getText(StyleableIndices.chatComposeViewHint);
    // A missing or empty hint attribute leaves the layout's own hint in place.
    if (!(text == null || StringUtils.isEmptyOrNull(text.toString()))) {
      setHint(text);
    }
    // Without a hint color attribute, the hint uses a fixed default color.
    setHintTextColor(obtainStyledAttributes.getColor(StyleableIndices.chatComposeViewHintColor, Color.parseColor("#2b2e3a")));
  }

  private void initView() {
    FrameLayout.inflate(getContext(), LayoutIds.viewChatCompose, this);
    ButterKnife.bind(this, this);
  }

  private void clearMessage() {
    this.mMessage.setText("");
  }

  // Tag 1 sends the typed message, tag 0 opens the image picker
  private void updateSendButton(CharSequence charSequence) {
    // Any text shows the send icon with tag 1. Empty text with no group keeps tag 1 but makes the
    // button INVISIBLE, so it still holds its space. Empty text with a group shows the attach icon
    // with tag 0. For example, typing "a" and then deleting it switches the button from send to
    // attach. The host must be set before this runs.
    int length = charSequence.length();
    Integer sendTag = Integer.valueOf(1);
    if (length > 0) {
      this.mMultiActionButton.setImageResource(ResourceIdsA.icSend);
      this.mMultiActionButton.setTag(sendTag);
      this.mMultiActionButton.setVisibility(0);
      this.mMultiActionButton.setContentDescription(getContext().getResources().getString(StringIds2.multiActionDescription));
    } else if (this.host.getPayGroup() == null) {
      this.mMultiActionButton.setTag(sendTag);
      this.mMultiActionButton.setVisibility(4);
    } else {
      this.mMultiActionButton.setImageResource(ResourceIdsA.icAttachImage);
      this.mMultiActionButton.setTag(0);
      this.mMultiActionButton.setVisibility(0);
      this.mMultiActionButton.setContentDescription(getContext().getResources().getString(StringIds2.multiActionDescription));
    }
  }

  /**
   * Runs the clear on the main-thread executor, so callers may be on a background thread. Setting
   * empty text fires the watcher, which resets the button.
   */
  public void clearMessageAsync() {
    AppExecutors.obtain().getMainThread().execute(new Runnable() {
      public final void run() {
        ChatComposeView.this.clearMessage();
      }
    });
  }

  public String getMessage() {
    return this.mMessage.getText().toString();
  }

  /**
   * Does nothing without a host, and a null group counts as active. For an inactive group, the
   * input and every child of the actions container are disabled and faded to 30% opacity over 200
   * ms. fillAfter keeps them faded, and the button becomes GONE. Otherwise the button is set
   * VISIBLE.
   */
  public void updateInputState() {
    if (this.host != null) {
      PayGroup payGroup = this.host.getPayGroup();
      boolean inactive = payGroup != null && !payGroup.isActive();
      if (inactive) {
        ViewGroup viewGroup = (ViewGroup) findViewById(ViewIds.composeActionsContainer);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.3f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        this.mMessage.setEnabled(false);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
          View childAt = viewGroup.getChildAt(i);
          childAt.setEnabled(false);
          childAt.startAnimation(alphaAnimation);
        }
      }
      this.mMultiActionButton.setVisibility(inactive ? 8 : 0);
    }
  }

  /**
   * Undoes the registration done in attachHost. After this call, typing no longer changes the
   * button.
   */
  public void removeMessageListener() {
    this.mMessage.removeTextChangedListener(this.textWatcher);
  }

  public void attachHost(ChatComposeHost chatComposeHost) {
    this.host = chatComposeHost;
    this.mMessage.addTextChangedListener(this.textWatcher);
    // Applies the button state for any text already in the field, such as a prefilled message.
    updateSendButton(this.mMessage.getText().toString());
  }

  @OnClick(ViewIds.multiActionButton)
  public void onMultiPass(View view) {
    // The tag set by updateSendButton decides the action. The picker is started with request code
    // 256 on the host's activity, so its result arrives in that activity's onActivityResult.
    int intValue = (Integer) view.getTag();
    if (intValue == 0) {
      FragmentActivity activity = this.host.getActivity();
      Intent intent = new Intent(activity, ImagePreviewActivity.class);
      intent.putExtra("groupId", this.host.getGroupId());
      activity.startActivityForResult(intent, 256);
    } else if (intValue == 1) {
      this.host.sendMessage();
    }
  }

  public void setHint(int i) {
    setHint(getContext().getResources().getText(i));
  }

  public void setHint(CharSequence charSequence) {
    this.mMessage.setHint(charSequence);
  }

  public void setHintTextColor(int i) {
    this.mMessage.setHintTextColor(i);
  }

  public void setMessage(int i) {
    this.mMessage.setText(i);
  }

  public void setPrefillMessage(String message) {
    this.mMessage.setText(message);
  }

  public void setMessage(String message) {
    this.mMessage.setText(message);
  }

  /**
   * Supplies the activity and group the view works against, and receives the send action. A null
   * PayGroup hides the button on empty text and counts as an active group.
   */
  public interface ChatComposeHost {
    void sendMessage();

    BaseActivity getActivity();

    String getGroupId();

    PayGroup getPayGroup();
  }
}
