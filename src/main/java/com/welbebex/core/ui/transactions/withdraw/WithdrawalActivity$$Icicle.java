/*
 * Saves seven WithdrawalActivity fields into a Bundle in freeze and copies them back in thaw,
 * using one string key per field. Both methods must use the same key for a field, so renaming a
 * key constant changes what an already saved Bundle restores.
 */
package com.welbebex.core.ui.transactions.withdraw;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class WithdrawalActivity$$Icicle<T extends WithdrawalActivity> implements IIcicleDelegate<T> {
  /**
   * Stores startedFromBankTransfer despite the key text; the key string, not the field name, is
   * what must match between freeze and thaw.
   */
  private static final String KEY_STARTED_FROM_GROUP = "mStartedFromGroup";

  private static final String KEY_LIGHT_TEXT_COLOR = "mLightTextColor";

  private static final String KEY_FEE_AMOUNT = "mFeeAmount";

  private static final String KEY_TEMP_BIZ_DAYS = "mTempBizDays";

  private static final String KEY_RED_TEXT_COLOR = "mRedTextColor";

  private static final String KEY_KEYBOARD_ENABLED = "mKeyboardEnabled";

  private static final String KEY_PRE_FILL_AMOUNT = "mPreFillAmount";

  @Override
  public void freeze(final T target, final Bundle state) {
    state.putBoolean(KEY_STARTED_FROM_GROUP, target.startedFromBankTransfer);
    state.putInt(KEY_LIGHT_TEXT_COLOR, target.lightTextColor);
    state.putDouble(KEY_FEE_AMOUNT, target.feeAmount);
    state.putInt(KEY_TEMP_BIZ_DAYS, target.tempBizDays);
    state.putInt(KEY_RED_TEXT_COLOR, target.redTextColor);
    state.putBoolean(KEY_KEYBOARD_ENABLED, target.keyboardEnabled);
    state.putDouble(KEY_PRE_FILL_AMOUNT, target.preFillAmount);
  }

  @Override
  public void thaw(final T target, final Bundle state) {
    // A key absent from the Bundle reads back as false, 0 or 0.0, so a Bundle without these
    // entries resets the fields rather than failing.
    target.startedFromBankTransfer = state.getBoolean(KEY_STARTED_FROM_GROUP);
    target.lightTextColor = state.getInt(KEY_LIGHT_TEXT_COLOR);
    target.feeAmount = state.getDouble(KEY_FEE_AMOUNT);
    target.tempBizDays = state.getInt(KEY_TEMP_BIZ_DAYS);
    target.redTextColor = state.getInt(KEY_RED_TEXT_COLOR);
    target.keyboardEnabled = state.getBoolean(KEY_KEYBOARD_ENABLED);
    target.preFillAmount = state.getDouble(KEY_PRE_FILL_AMOUNT);
  }
}
