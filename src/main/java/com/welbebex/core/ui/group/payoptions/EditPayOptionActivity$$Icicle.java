/*
 * Saves and restores EditPayOptionActivity's form state across recreation. freeze writes the error
 * list, currency code, both pay option objects and the index into a Bundle, and thaw reads them
 * back under the same keys. The keys carry an m prefix that the field names lack, so a key renamed
 * in one method must be renamed in the other.
 */
package com.welbebex.core.ui.group.payoptions;

import android.os.Bundle;

import com.welbebex.core.enums.FieldErrors;
import com.welbebex.core.types.paygroup.RemotePayOptionIdentifiable;
import com.segunfamisa.icicle.IIcicleDelegate;

import java.util.ArrayList;

public class EditPayOptionActivity$$Icicle<T extends EditPayOptionActivity> implements IIcicleDelegate<T> {
    @Override
    public void freeze(T object, Bundle bundle) {
        bundle.putSerializable("mCurrentErrors", object.currentErrors);
        bundle.putString("mCurrencyCode", object.currencyCode);
        bundle.putParcelable("mPayOptionRemote", object.remotePayOption);
        bundle.putInt("mIndex", object.index);
        bundle.putParcelable("mPayOptionLocal", object.localPayOption);
    }

    @Override
    public void thaw(T object, Bundle bundle) {
        // The list goes in as a Serializable, so it comes back untyped and needs this unchecked
        // cast.
        object.currentErrors = (ArrayList<FieldErrors>) bundle.getSerializable("mCurrentErrors");
        object.currencyCode = bundle.getString("mCurrencyCode");
        object.remotePayOption = (RemotePayOptionIdentifiable) bundle.getParcelable("mPayOptionRemote");
        object.index = bundle.getInt("mIndex");
        object.localPayOption = (LocalPayOption) bundle.getParcelable("mPayOptionLocal");
    }
}
