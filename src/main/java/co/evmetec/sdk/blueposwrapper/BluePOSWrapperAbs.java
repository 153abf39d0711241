/*
 * Base for the wrappers; isTopwise matches the manufacturer string exactly and case-sensitively.
 */
package co.evmetec.sdk.blueposwrapper;

import android.os.Build;

import androidx.lifecycle.LifecycleObserver;

public abstract class BluePOSWrapperAbs implements LifecycleObserver {
    public static boolean isTopwise() {
        return "topwise".equals(Build.MANUFACTURER);
    }
}
