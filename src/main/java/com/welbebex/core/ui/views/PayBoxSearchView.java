/*
 * Search view built on MaterialSearchView. After the parent inflates its layout, it gives the up
 * and clear buttons accessibility descriptions and fixes the text direction of the input field
 * from the layout direction. It also exposes setters for that field's text size and side padding.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

public class PayBoxSearchView extends MaterialSearchView {

  private EditText searchEditText;
  private boolean isRtl = false;

  public PayBoxSearchView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // isRtl holds the result of LanguageUtils.isLayoutLtr; it decides both the text direction
    // below and which side setSearchLayoutLeftPadding changes.
    isRtl = LanguageUtils.isLayoutLtr(context);
    final View rootView = findViewById(com.miguelcatalan.materialsearchview.R.id.search_layout);
    searchEditText = rootView.findViewById(com.miguelcatalan.materialsearchview.R.id.searchTextView);
    View view = rootView.findViewById(com.miguelcatalan.materialsearchview.R.id.action_up_btn);
    view.setContentDescription(context.getString(StringIds2.searchNavigationDescription));
    view = rootView.findViewById(com.miguelcatalan.materialsearchview.R.id.action_empty_btn);
    view.setContentDescription(context.getString(StringIds2.searchIconDescription));
    // When isRtl is true the input is forced to left-to-right text, otherwise to right-to-left.
    searchEditText.setTextDirection(isRtl ? View.TEXT_DIRECTION_LTR : View.TEXT_DIRECTION_RTL);
  }

  public void setEditTextSize(float size) {
    // The size is taken in density-independent pixels, not scaled pixels, so the user's font scale
    // does not change it.
    searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
  }

  public void setSearchLayoutLeftPadding(Integer padding) {
    // When isRtl is true the value is applied as right padding, otherwise as left padding; the
    // other three sides keep their current values.
    if (isRtl) {
      searchEditText.setPadding(searchEditText.getPaddingLeft(), searchEditText.getPaddingTop(),
          padding, searchEditText.getPaddingBottom());
    } else {
      searchEditText.setPadding(padding, searchEditText.getPaddingTop(),
          searchEditText.getPaddingRight(), searchEditText.getPaddingBottom());
    }
  }
}
