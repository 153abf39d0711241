/*
 * Saves startFrom and exportType into a Bundle under "mStartFrom" and "mType" and reads them back,
 * so freeze and thaw must use the same keys.
 */
package com.welbebex.core.ui.group.export;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class GroupExportDialogActivity$$Icicle<T extends GroupExportDialogActivity> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle bundle) {
    bundle.putString("mStartFrom", target.startFrom);
    bundle.putString("mType", target.exportType);
  }

  @Override
  public void thaw(T target, Bundle bundle) {
    target.startFrom = bundle.getString("mStartFrom");
    target.exportType = bundle.getString("mType");
  }
}
