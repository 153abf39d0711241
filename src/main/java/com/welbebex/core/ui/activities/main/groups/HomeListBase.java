/*
 * Holds the shared state of a home list: header texts, the row buckets, the session identifiers
 * and the finished row list. The instance initializer creates all of these lists empty before any
 * constructor body runs. Subclasses fill the buckets and append to items, and readers use getItems
 * and getItemCount.
 */
package com.welbebex.core.ui.activities.main.groups;

import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.main.items.ItemVariant;
import com.welbebex.core.ui.activities.main.items.ListRow;
import com.welbebex.core.ui.activities.main.items.PayGroupItem;
import com.welbebex.core.ui.activities.main.items.PendingRow;

import java.util.ArrayList;

public abstract class HomeListBase {
    protected String pendingHeader;
    protected String doneHeader;
    protected String memberHeader;
    public boolean payerOnly;

    ArrayList<ListRow> items;

    ArrayList<PendingRow> pendingPayments;
    ArrayList<PayGroupItem> incomingItems;
    ArrayList<PayGroupItem> outgoingItems;
    ArrayList<PayGroup> managedGroups;
    protected String userPhone;
    protected String userToken;
    ArrayList<String> groupTitles;


    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }


    /**
     * Even indexes give Blip and odd ones give Blop, so indexes 0, 1 and 2 give Blip, Blop, Blip.
     */
    protected ItemVariant rowStyleFor(int index) {
        return index % 2 == 0 ? ItemVariant.Blip : ItemVariant.Blop;
    }


    public ArrayList<ListRow> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    {
        items = new ArrayList<>();

        pendingPayments = new ArrayList<>();
        incomingItems = new ArrayList<>();
        outgoingItems = new ArrayList<>();
        managedGroups = new ArrayList<>();
        groupTitles = new ArrayList<>();

    }
}
