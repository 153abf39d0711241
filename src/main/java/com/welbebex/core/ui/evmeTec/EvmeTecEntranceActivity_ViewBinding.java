/*
 * Binds the activity's toolbar view into mToolbar after the base binding runs. On unbind it clears
 * that field before delegating to the base, and the target reference records whether the binding
 * is still active.
 */
package com.welbebex.core.ui.evmeTec;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class EvmeTecEntranceActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EvmeTecEntranceActivity target;

  public EvmeTecEntranceActivity_ViewBinding(EvmeTecEntranceActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, ViewIds.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EvmeTecEntranceActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mToolbar = null;

    super.unbind();
  }
}
