/*
 * Keeps a process-wide, weakly held reference to the current BaseActivity.
 */
package com.welbebex.core.utils;

import com.welbebex.core.ui.base.BaseActivity;

import java.lang.ref.WeakReference;

// global holder for the current activity
public class CurrentActivityHolder {
    /**
     * The weak reference does not keep the activity alive; once it is collected,
     * getCurrentActivity returns null.
     */
    static WeakReference<BaseActivity> mCurrentActivity;

    public static void setCurrentActivity(BaseActivity activity){
        mCurrentActivity = new WeakReference<>(activity);
    }
    public static BaseActivity getCurrentActivity(){
        if (mCurrentActivity != null)
            return mCurrentActivity.get();
        return null;
    }
}
