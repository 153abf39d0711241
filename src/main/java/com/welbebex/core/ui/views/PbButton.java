/*
 * Button that adds nothing to AppCompatButton beyond the constructor used for XML inflation.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class PbButton extends AppCompatButton {

  public PbButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
