/*
 * Holds the state of the gift flow as one GiftState inside a MutableLiveData. Every accessor goes
 * through ensureData, which creates the holder and state on first use, then reads or changes that
 * same GiftState in place. Because setValue is never called again, observers of giftData are not
 * told about later changes. Several accessors map to GiftState members under other names, such as
 * getMessage reading getCurrency2 and getSenderName reading getFragmentTag.
 */
package com.welbebex.core.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welbebex.core.types.limits.GiftCategory;
import com.welbebex.core.ui.gifts.GiftState;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.ext.account.LanguageUtils;

import java.util.ArrayList;

public class GiftViewModel extends ViewModel {
    public MutableLiveData<GiftState> giftData;

    /**
     * setValue must run on the main thread, so the first call to any accessor must happen there.
     */
    private LiveData<GiftState> ensureData() {
        if (giftData==null) {
            giftData = new MutableLiveData<>();
            GiftState data = createData();
            giftData.setValue(data);
        }

        return giftData;
    }

    private GiftState createData() { return new GiftState(); }

    public GiftViewModel() { }

    public void setPayGroup(PayGroupData payGroup) { ensureData().getValue().setPayGroupData(payGroup); };

    public String getCategoryAnimation() {
        GiftCategory category = ensureData().getValue().getCategory();
        return category != null ? category.getAnimation() : "";
    }

    public String getGiftName() { return ensureData().getValue().getMessage(); };

    public String getMessage() { return ensureData().getValue().getCurrency2(); };

    public double getAmount() { return ensureData().getValue().getAmount(); }

    public GiftCategory getCategory() { return ensureData().getValue().getCategory(); }

    /**
     * Needs a category set first; with none, getCategory() is null and this throws
     * NullPointerException, whereas getCategoryAnimation returns an empty string.
     */
    public int getCategoryId() { return ensureData().getValue().getCategory().getId(); };

    public String getSenderName() { return ensureData().getValue().getFragmentTag(); }

    public String getRecipientId() { return ensureData().getValue().getSelectedBlessing().getId(); }

    public ArrayList<String> getSuggestions(Context ctx) { return ensureData().getValue().getBlessingTexts(ctx); }

    public PayGroupData getPayGroup() { return ensureData().getValue().getPayGroupData(); }

    public String getLocalizedAmount() { return ensureData().getValue().getBlessingText(LanguageUtils.isLtr()); }

    public boolean isValid() { return ensureData().getValue().isCustomMessage(); }

    public void setGiftName(String giftName) {
        ensureData().getValue().setMessage(giftName);
    }

    public void setMessage(String message) { ensureData().getValue().setCurrency(message); }

    public void setAmount(double amount) { ensureData().getValue().setAmount(amount); }

    /**
     * Replacing the category also resets the blessing texts to an empty list, so texts from the
     * previous category are not kept.
     */
    public void setCategory(GiftCategory category) { ensureData().getValue().setCategory(category); ensureData().getValue().setBlessingTexts(new ArrayList<>());}

    public void setSenderName(String name) { ensureData().getValue().setFragmentTag(name); }

    /**
     * Selects a blessing by this id through selectBlessing; the stored category itself stays
     * unchanged.
     */
    public void setCategoryId(int categoryId) { ensureData().getValue().selectBlessing(categoryId); };

    public void setRecipientId(String recipientId) { ensureData().getValue().setCustomMessage(recipientId); }
}
