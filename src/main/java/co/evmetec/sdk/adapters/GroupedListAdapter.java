/*
 * Shows ReformArea records in an ExpandableListView, one header per area with its name and a
 * status icon, and exactly one child per area holding its settlements as a sorted comma-separated
 * string. Groups are replaced as a whole by setGroups. Every header bind also expands its group,
 * so areas are shown open.
 */
package co.evmetec.sdk.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import co.evmetec.sdk.IconResolver;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.network.v1.ReformAreaMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupedListAdapter extends BaseExpandableListAdapter {

    private ArrayList<ReformAreaMap.ReformArea> groups;

    public void setGroups(ArrayList<ReformAreaMap.ReformArea> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Copies the settlements before sorting so the area's own collection keeps its order.
        List<String> settlements = new ArrayList<>();
        settlements.addAll(((ReformAreaMap.ReformArea) groups.get(groupPosition)).getSettlements());
        Collections.sort(settlements);
        StringBuilder s = new StringBuilder();
        // A separator goes only between entries: ["Beta","Alpha"] becomes "Alpha, Beta", and an
        // empty set gives "".
        for (int i = 0; i < settlements.size(); i++) {
            s.append(settlements.get(i));
            if (i < (settlements.size() -1)) {
                s.append(", ");
            }
        }
        return s.toString();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0; hasStableIds returning false tells the list not to rely on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            tv = (TextView) inflater.inflate(LayoutIds.groupChildItem, parent, false);
            convertView = tv;
        }
        else {
            tv = (TextView)convertView;
        }
        // getChild ignores childPosition, which fits the single child each group has.
        String child = (String) getChild(groupPosition, childPosition);
        tv.setText(child);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group always has exactly one child, the joined settlement line.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Null before setGroups runs, reported as no groups.
        if (this.groups == null) {
            return 0;
        }
        return this.groups.size() ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            tv = (TextView) inflater.inflate(LayoutIds.groupHeaderItem, parent, false);
            convertView = tv;
        }
        else {
            tv = (TextView) convertView;
        }
        ReformAreaMap.ReformArea group = (ReformAreaMap.ReformArea)getGroup(groupPosition);
        tv.setText(group.name);
        // The icon is picked from the area id and set as the right-hand compound drawable.
        Drawable icon = IconResolver.getStatusIcon(parent.getContext(), group.id);
        tv.setCompoundDrawablesWithIntrinsicBounds(null,null,icon,null);
        // Expanding during the bind means a group the user collapsed opens again the next time its
        // header is bound.
        if (parent instanceof ExpandableListView) {
            ((ExpandableListView)parent).expandGroup(groupPosition);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
