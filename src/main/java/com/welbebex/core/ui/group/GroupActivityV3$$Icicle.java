/*
 * Saves five GroupActivityV3 fields into a Bundle in freeze and reads them back in thaw under the
 * same keys. This keeps the pending-payment flag and origin, the reminder type, the manager
 * suggestion and the app bar offset across recreation.
 */
package com.welbebex.core.ui.group;

import android.os.Bundle;

import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.segunfamisa.icicle.IIcicleDelegate;

public class GroupActivityV3$$Icicle<T extends GroupActivityV3> implements IIcicleDelegate<T> {
  @Override
  public void freeze(T target, Bundle outState) {
    outState.putSerializable("mStartPayFrom", target.startPayFrom);
    outState.putString("mManagerSuggestion", target.managerSuggestion);
    outState.putBoolean("mStartPay", target.startPayOnResume);
    outState.putString("mRemiderType", target.reminderType);
    outState.putInt("mAppBarOffset", target.appBarOffset);
  }

  @Override
  public void thaw(T target, Bundle savedState) {
    // The cast expects a StartScreen or null. A missing key reads as null, false or 0, depending
    // on the getter.
    target.startPayFrom = (BaseNewPayActivity.StartScreen)savedState.getSerializable("mStartPayFrom");
    target.managerSuggestion = savedState.getString("mManagerSuggestion");
    target.startPayOnResume = savedState.getBoolean("mStartPay");
    target.reminderType = savedState.getString("mRemiderType");
    target.appBarOffset = savedState.getInt("mAppBarOffset");
  }
}
