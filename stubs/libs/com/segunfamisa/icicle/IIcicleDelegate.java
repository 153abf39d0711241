// Stand-in for com.segunfamisa.icicle.IIcicleDelegate (Icicle library, not served): the contract of the generated X$$Icicle classes.
package com.segunfamisa.icicle;

import android.os.Bundle;

public interface IIcicleDelegate<T> {
    void freeze(T target, Bundle outState);

    void thaw(T target, Bundle savedInstanceState);
}
