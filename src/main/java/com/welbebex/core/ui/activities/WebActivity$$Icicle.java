/*
 * Copies six WebActivity fields into a Bundle on freeze and reads them back on thaw, using the
 * same key for each field in both directions. thaw overwrites every field, so a missing String key
 * yields null and a missing boolean key yields false.
 */
package com.welbebex.core.ui.activities;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class WebActivity$$Icicle<T extends WebActivity> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle state) {
    state.putString("mOriginalURL", target.originalUrl);
    state.putBoolean("mOpenInChrome", target.openInChrome);
    state.putBoolean("mCloseIcon", target.showCloseIcon);
    state.putBoolean("mBackOnUpClicked", target.backOnUpClicked);
    state.putString("mTitle", target.title);
    state.putBoolean("mSensitiveWebView", target.sensitive);
  }

  @Override
  public void thaw(T target, Bundle state) {
    target.originalUrl = state.getString("mOriginalURL");
    target.openInChrome = state.getBoolean("mOpenInChrome");
    target.showCloseIcon = state.getBoolean("mCloseIcon");
    target.backOnUpClicked = state.getBoolean("mBackOnUpClicked");
    target.title = state.getString("mTitle");
    target.sensitive = state.getBoolean("mSensitiveWebView");
  }
}
