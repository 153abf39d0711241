/*
 * Keeps a process-wide root flag that starts false and changes only through setRootDetected.
 */
package com.welbebex.core.utils.root;

public class RootState {

	static private boolean rootDetected = false;

	static public boolean isRootDetected() {
		return rootDetected;
	}

	static public void setRootDetected(boolean what) {
		rootDetected = what;
	}

}
