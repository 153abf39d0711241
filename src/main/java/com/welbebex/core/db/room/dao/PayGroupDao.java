/*
 * Declares the operations on PayGroup records: insert and delete singly or in bulk, several
 * counts, and lookups by groupId or p2pId. It also declares lists, among them a search by query
 * string, getArchiveGroupList and getPaygroupWithFeedItems, which returns PayGroupWithFeedItems.
 * Two lists come back as LiveData for observation; the other methods return their results
 * directly.
 */
package com.welbebex.core.db.room.dao;

import androidx.lifecycle.LiveData;

import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupWithFeedItems;

import java.util.List;

public interface PayGroupDao {
    List<PayGroup> getAll();

    void insert(PayGroup payGroup);

    void insertAll(List<? extends PayGroup> payGroups);

    void delete(PayGroup payGroup);

    void deleteAll(List<? extends PayGroup> payGroups);

    int getGroupCount();

    int getRegularGroupCount();

    int getP2PGroupCount();

    int getManagerGroupCount();

    List<PayGroup> getNamelessPayGroupList();

    List<PayGroup> getPayGroupList();

    List<PayGroupWithFeedItems> getPaygroupWithFeedItems();

    List<PayGroup> getSearchActivePayGroupList(String searchQuery);

    LiveData<List<PayGroup>> getActivePayGroupListLiveData();

    LiveData<List<PayGroup>> getGroupsForHomePage();

    PayGroup getPayGroupById(String groupId);

    List<PayGroup> getActivePayGroupList();

    List<PayGroup> getArchiveGroupList();

    PayGroup getPayGroupByP2PId(String p2pId);
}
