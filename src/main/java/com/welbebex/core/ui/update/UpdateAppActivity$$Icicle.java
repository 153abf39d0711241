/*
 * Saves UpdateAppActivity's versionStatus into a Bundle under the key "mVersionStatus" when state
 * is frozen, and reads it back with a cast to VersionStatus when thawed.
 */
package com.welbebex.core.ui.update;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class UpdateAppActivity$$Icicle<T extends UpdateAppActivity> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T injectionTarget, Bundle savedState) {
    savedState.putSerializable("mVersionStatus", injectionTarget.versionStatus);
  }

  @Override
  public void thaw(T finder, Bundle objectState) {
    finder.versionStatus = (VersionManager.VersionStatus) objectState.getSerializable("mVersionStatus");
  }
}
