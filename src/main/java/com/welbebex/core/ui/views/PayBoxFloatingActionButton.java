/*
 * Floating action button that, on a test device, shows a replacement icon whenever one specific
 * icon resource is requested.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.utils.device2.DeviceChecker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PayBoxFloatingActionButton extends FloatingActionButton {
  public PayBoxFloatingActionButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setImageResource(int resId) {
    // Only this resource-id route is checked. Any other id, or a device that is not a test device,
    // passes through unchanged.
    if (DeviceChecker.isTestDevice() && resId == ResourceIdsA.fabReplacedIcon) {
      super.setImageResource(ResourceIdsA.fabReplacementIcon);
    } else {
      super.setImageResource(resId);
    }
  }
}
