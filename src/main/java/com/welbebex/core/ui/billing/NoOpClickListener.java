/*
 * Dialog button listener that ignores every click; INSTANCE lets callers share one object.
 */
package com.welbebex.core.ui.billing;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
