/*
 * One numbered step row: a number, a title and a subtitle, with a done icon that can take the
 * place of the number and title. The constructor inflates the layout and binds the four views
 * through ButterKnife, then fills them from the step, title and subtitle attributes. Binding has
 * to come first because those setText calls use the bound fields.
 */
package com.welbebex.core.ui.views;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;

public class PayBoxStepView extends LinearLayout {

  @BindView(ViewIds.stepDoneIconId)
  ImageView mDone;
  @BindView(ViewIds.stepNumberId)
  TextView mStepNum;
  @BindView(ViewIds.stepTitleId)
  TextView mTitle;
  @BindView(ViewIds.stepSubtitleId)
  TextView mSubtitle;

  public PayBoxStepView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIndices.payBoxStepViewAttrs, 0, 0);
    // The finally block recycles the attribute array even when a setText call throws.
    try {
      int step = a.getInt(StyleableIndices.payBoxStepViewStep, 0);
      int titleId = a.getResourceId(StyleableIndices.payBoxStepViewTitle, 0);
      int subtitleId = a.getResourceId(StyleableIndices.payBoxStepViewSubtitle, 0);

      mStepNum.setText(String.valueOf(step));
      mTitle.setText(titleId);
      mSubtitle.setText(subtitleId);
    } finally {
      a.recycle();
    }
  }

  private void initView() {
    inflate(getContext(), LayoutIds.payBoxStepViewLayout, this);
    ButterKnife.bind(this);
  }

  /**
   * Only the number and title are hidden, with GONE so they take no space. The subtitle stays, and
   * no method brings the number back.
   */
  public void showDoneState() {
    mStepNum.setVisibility(GONE);
    mTitle.setVisibility(GONE);
    mDone.setVisibility(VISIBLE);
  }

  public void setStep(int step) {
    mStepNum.setText(String.valueOf(step));
  }

  public void setSubtitle(String subtitle) {
    mSubtitle.setText(subtitle);
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  /**
   * These overloads take string resource ids, while the ones above take plain text.
   */
  public void setSubtitle(int id) {
    mSubtitle.setText(id);
  }

  public void setTitle(int id) {
    mTitle.setText(id);
  }
}
