/*
 * Runs the RootBeer library's root check on a background executor and stores the answer in the
 * static rooted flag. The flag stays false until a check finishes, and stays false if the check
 * throws.
 */
package com.welbebex.core.utils.root;

import android.content.Context;

import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.scottyab.rootbeer.RootBeer;

import java.lang.ref.WeakReference;

public class RootDetector {

	public static boolean rooted = false;

	public static void checkRootAsync(Context context) {
		// The context is held weakly so the queued task does not keep an activity alive. The task
		// returns early if the context has been collected.
		WeakReference<Context> cref = new WeakReference<>(context);
		BackgroundExecutor.execute2(new Runnable() {
			@Override
			public void run() {
				if (cref.get() == null)
					return;
				try {
					RootBeer rootBeer = new RootBeer(cref.get());
					rooted = rootBeer.isRooted();
				} catch (Exception e) {
					ErrorLogger.logException(e);
				}
			}
		});
	}

}
