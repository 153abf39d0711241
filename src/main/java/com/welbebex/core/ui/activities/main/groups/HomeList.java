/*
 * Collects group rows into pending, incoming, outgoing and managed buckets through the add
 * methods. build then turns them into one flat list of headers, rows and a footer. HomeListFactory
 * fills the buckets and calls build once. Calling build again would append every section a second
 * time, since items is never cleared. Section styles alternate by section index through
 * rowStyleFor.
 */
package com.welbebex.core.ui.activities.main.groups;

import android.content.Context;

import com.welbebex.core.StringIds2;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.main.items.DefaultGroupListRow;
import com.welbebex.core.ui.activities.main.items.FooterRow;
import com.welbebex.core.ui.activities.main.items.HeaderRow;
import com.welbebex.core.ui.activities.main.items.ItemVariant;
import com.welbebex.core.ui.activities.main.items.PayGroupItem;
import com.welbebex.core.ui.activities.main.items.PendingRow;

import java.util.Collections;

public class HomeList extends HomeListBase {

    private final String managerHeader;

    /**
     * payerOnly is true in search mode. It hides the managed section and switches the groups
     * header to the counted member form.
     */
    public HomeList(Context context, boolean payerOnly) {

        this.userPhone = SessionManager.getUid();
        this.userToken = SessionManager.getPhoneNum();
        this.payerOnly = payerOnly;
        pendingHeader = context.getString(StringIds2.pendingCountHeader);
        doneHeader = context.getString(StringIds2.groupsHeader);
        memberHeader = context.getString(StringIds2.groupCountHeader);
        managerHeader = context.getString(StringIds2.managedGroupsHeader);

    }


    public void addOutgoing(Context context, String groupId) throws Exception {
        outgoingItems.add(new PayGroupItem(context, groupId));
    }

    void addPending(Context context, String groupId) throws Exception {
        pendingPayments.add(new PendingRow(context, groupId));
    }

    void addIncoming(Context context, String groupId) throws Exception {
        incomingItems.add(new PayGroupItem(context, groupId));
    }

    void addManagedGroup(PayGroup group) {
        managedGroups.add(group);
    }

    /**
     * Counts only the rows in the incoming and outgoing buckets; pending and managed entries are
     * not included.
     */
    public int countRequests() {
        return incomingItems.size() + outgoingItems.size();
    }


    public void build() {
        //add pending header
        int rowIndex = 0;
        if (pendingPayments.size() > 0) {
            // Each section takes the style of its index. With pending and managed sections
            // present, those are Blip then Blop, and the remaining groups are Blip again.
            ItemVariant style = rowStyleFor(rowIndex);
            // [X] in each counted header is replaced by that section's size, so 3 pending rows
            // turn [X] into 3.
            items.add(new HeaderRow(style, pendingHeader.replace("[X]", String.valueOf(pendingPayments.size()))));
            for (int i = 0; i < pendingPayments.size(); i++) {
                pendingPayments.get(i).setRowStyle(style);
            }
            items.addAll(pendingPayments);
            rowIndex++;

        }

        //add managed groups
        if (!payerOnly && managedGroups.size() > 0) {
            // groupTitles is filled after sorting, so the titles stay in the same order as
            // managedGroups for DefaultGroupListRow.
            Collections.sort(managedGroups, new PayGroupComparator(userPhone, userToken));
            for (int i = 0; i < managedGroups.size(); i++) {
                groupTitles.add(managedGroups.get(i).getMeta().getTitleHtml());
            }

            if (managedGroups.size() > 0) {
                items.add(new HeaderRow(rowStyleFor(rowIndex), managerHeader.replace("[X]", String.valueOf(managedGroups.size()))));
                // All managed groups share one row under the header, and the header and row use
                // the same style.
                items.add(new DefaultGroupListRow(rowStyleFor(rowIndex), managedGroups, groupTitles));
                rowIndex++;
            }
        }


        //add all other groups
        int groupSize = incomingItems.size() + outgoingItems.size();
        if (groupSize > 0) {
            items.add(new HeaderRow(rowStyleFor(rowIndex),
                    payerOnly ? memberHeader.replace("[X]", String.valueOf(groupSize)) : doneHeader));
            // rowIndex is not advanced after this section, so the footer below takes the same
            // style as these rows.
            for (int i = 0; i < incomingItems.size(); i++) {
                incomingItems.get(i).setRowStyle(rowStyleFor(rowIndex));
            }
            for (int i = 0; i < outgoingItems.size(); i++) {
                outgoingItems.get(i).setRowStyle(rowStyleFor(rowIndex));
            }
            items.addAll(incomingItems);
            items.addAll(outgoingItems);

        }


        // A footer is added only when at least one section produced rows.
        if (items.size() > 0) {
            items.add(new FooterRow(rowStyleFor(rowIndex)));
        } else if (this.items.size() == 1 && !payerOnly) {
            this.items.remove(0);
        }
    }

}
