/*
 * Supplies rows for an AdapterView from a list of Station records. setItems adds one default entry
 * built from app resources, sorts by name and refreshes; getView then inflates or reuses a row and
 * shows each station's title. The Context passed to the constructor is needed before setItems
 * runs, since that method reads resources through it.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evmetec.sdk.ConstantPool;
import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.StringIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.Station;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DatabaseItemAdapter extends BaseAdapter {

    /**
     * Null until setItems runs; getCount reports 0 in that state.
     */
    List<Station> items;
    private Context context;
    private int defaultId;
    private String defaultName;

    static class ItemHolder {
        TextView label;

        ItemHolder(View row) {
            label = (TextView) row.findViewById(ViewIds.itemLabel);
        }

    }

    public DatabaseItemAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * sort items in alphabetical order
     */
    private void sortItems() {
        // Orders by the name field with String.compareTo, which is case-sensitive: "Zion" sorts
        // before "alpha" because 'Z' (90) is below 'a' (97).
        Comparator<Station> comparator = new Comparator<Station>() {
            @Override
            public int compare(Station police, Station t1) {
                return police.name.compareTo(t1.name);
            }
        };
        // Sorts in place, so the list handed to setItems is reordered as well.
        Collections.sort(this.items, comparator);
    }

    /**
     * initial list manipulation, sorting, and addition of the default value
     */
    public void setItems(List<Station> items) {
        this.items = items;
        this.defaultId = context.getResources().getInteger(ConstantPool.toolbarMenu);
        this.defaultName = context.getString(StringIds.defaultItemName);
        // The default entry is appended to the passed list itself, so each call grows that list by
        // one; the sort then places the entry by its name among the others.
        Station tmpItem = new Station(defaultId, defaultName);
        this.items.add(tmpItem);
        sortItems();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id reported is the station's stopId, not its position in the list.
        return this.items.get(position).stopId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ItemHolder holder = null;

        // Inflation uses the parent's context rather than the one given to the constructor.
        Context context = parent.getContext();
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(LayoutIds.databaseListItem, parent, false);

            holder = new ItemHolder(row);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookup.
            row.setTag(holder);
        } else {
            holder = (ItemHolder) row.getTag();
        }

        Station item = (Station) getItem(position);
        holder.label.setText(item.getTitle());

        return row;
    }
}
