/*
 * Declares repository operations for stored string-pair items, flag checks, card state looked up
 * by name, service-day configuration and pre-purchase flows. Each read returns LiveData, so
 * callers observe results rather than receive them synchronously.
 */
package co.evmetec.sdk.repo;

import android.content.Context;

import androidx.lifecycle.LiveData;

import co.evmetec.sdk.database.models.ServiceDayList;
import co.evmetec.sdk.database.models.StringPair;

import java.util.List;

public interface RepoApi {
    LiveData<List<StringPair>> getItems();
    LiveData<StringPair> getLatestItem();
    void saveItem(StringPair item);
    LiveData<Boolean> checkFlag(String key);
    LiveData<CardState> findByName(String slug);
    LiveData<ServiceDayList> observeConfig(Context context);
    LiveData<BuyResult> observePrePurchase(PrePurchaseRequestRepo request);
    LiveData<PurchaseResult> observePrePurchaseById(PrePurchaseRequestRepo request, String oid);
}
