/*
 * Saves the activity's two resolved theme values, the selected-option color and the selectable
 * item background resource, into the state Bundle and reads them back under the same keys.
 */
package com.welbebex.core.ui.group.mute;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class GroupMuteDialogActivity$$Icicle<T extends GroupMuteDialogActivity> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle outState) {
    outState.putInt("mSelectableItemBackground", target.selectableItemBackground);
    outState.putInt("mSelectedColor", target.selectedColor);
  }

  @Override
  public void thaw(T target, Bundle savedState) {
    target.selectableItemBackground = savedState.getInt("mSelectableItemBackground");
    target.selectedColor = savedState.getInt("mSelectedColor");
  }
}
