/*
 * Keeps the values of one payment as a PaymentData2 inside a MutableLiveData, created on first use
 * by ensureData, which every accessor calls. Setters change that object in place without setValue,
 * so observers of paymentData are not notified of changes. Only the feed item id is stored, and
 * getFeedItem looks the item up through FeedItemProvider on each call.
 */
package com.welbebex.core.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welbebex.core.db.providers.FeedItemProvider;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.viewmodel.data.PaymentData2;

public class PaymentViewModel extends ViewModel {
    public MutableLiveData<PaymentData2> paymentData;

    /**
     * Must first be reached on the main thread, since LiveData.setValue requires it.
     */
    private LiveData<PaymentData2> ensureData() {
        if (paymentData==null) {
            paymentData = new MutableLiveData<>();
            PaymentData2 data = createData();
            paymentData.setValue(data);
        }

        return paymentData;
    }

    private PaymentData2 createData() {
        return new PaymentData2();
    }

    public PaymentViewModel() { }

    public double getAmount() { return ensureData().getValue().getAmount(); };

    public String getFeedItemId() { return ensureData().getValue().getFeedItemId(); };

    public FeedItem getFeedItem() { return FeedItemProvider.getFeedItem(ensureData().getValue().getFeedItemId()); };

    public String getCurrency() { return ensureData().getValue().getCurrency(); };

    public String getGroupName() { return ensureData().getValue().getGroupName(); };

    public void setAmount(double amount) { ensureData().getValue().setAmount(amount); };

    public void setFeedItemId(String feedItemId) { ensureData().getValue().setFeedItemId(feedItemId); };

    public void setCurrency(String currency) { ensureData().getValue().setCurrency(currency); };

    public void setGroupName(String groupName) { ensureData().getValue().setGroupName(groupName); };
}
