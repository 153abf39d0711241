/*
 * Copies the error screen's title, description and method id into a state Bundle and back. The
 * keys mTitleText, mErrorDescription and mMethodId differ from the launch extra names, and thaw
 * reads null for any key freeze did not write.
 */
package com.welbebex.core.ui.flow.error.v2;

import android.os.Bundle;

import com.segunfamisa.icicle.IIcicleDelegate;

public class BaseErrorActivity$$Icicle<T extends com.welbebex.core.ui.flow.error.v2.BaseErrorActivity> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T t, Bundle bundle) {
        bundle.putString("mTitleText", t.title);
        bundle.putString("mErrorDescription", t.description);
        bundle.putString("mMethodId", t.methodId);
    }

    @Override
    public void thaw(T t, Bundle bundle) {
        t.title = bundle.getString("mTitleText");
        t.description = bundle.getString("mErrorDescription");
        t.methodId = bundle.getString("mMethodId");
    }
}
