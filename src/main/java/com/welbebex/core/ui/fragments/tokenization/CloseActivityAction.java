/*
 * No-argument callback handed to the general error dialog. When invoked, it finishes the given
 * activity only if finishActivity was true at construction; otherwise it does nothing.
 */
package com.welbebex.core.ui.fragments.tokenization;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CloseActivityAction extends Lambda<Unit> implements Function0<Unit> {
   final boolean finishActivity;
   final Activity activity;

   @Override
   public Unit invoke() {
      this.finishIfNeeded();
      return Unit.INSTANCE;
   }

   public final void finishIfNeeded() {
      if (this.finishActivity) {
         this.activity.finish();
      }

   }

   CloseActivityAction(boolean finishActivity, Activity activity) {
      super(0);
      this.finishActivity = finishActivity;
      this.activity = activity;
   }
}
