/*
 * Saves and restores four `MainFragment` fields to and from a `Bundle` through the Icicle delegate
 * interface. `freeze` and `thaw` must use matching keys for values to survive.
 */
package com.welbebex.core.ui.activities.main.main;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class MainFragment$$Icicle<T extends MainFragment> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle outState) {
    outState.putInt("mScrollY", target.scrollY);
    outState.putBoolean("isNotNowClicked", target.notNowClicked);
    outState.putBoolean("mOffersAdapterSet", target.offersAdapterSet);
    outState.putString("mMixpanelTestChoice", target.mixpanelTestChoice);
  }

  @Override
  public void thaw(T target, Bundle savedInstanceState) {
    // Missing keys read back as 0, false or null, so thawing a bundle without these entries resets
    // the fields.
    target.scrollY = savedInstanceState.getInt("mScrollY");
    target.notNowClicked = savedInstanceState.getBoolean("isNotNowClicked");
    target.offersAdapterSet = savedInstanceState.getBoolean("mOffersAdapterSet");
    target.mixpanelTestChoice = savedInstanceState.getString("mMixpanelTestChoice");
  }
}
