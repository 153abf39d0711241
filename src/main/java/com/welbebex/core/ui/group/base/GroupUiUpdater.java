/*
 * Contract for screens and fragments that redraw themselves from the pay group they currently
 * hold.
 */
package com.welbebex.core.ui.group.base;

public interface GroupUiUpdater {
  void updateUI();
}
