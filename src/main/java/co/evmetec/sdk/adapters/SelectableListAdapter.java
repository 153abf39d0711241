/*
 * Lists StringPair items, showing each one's first string, and reports taps to an optional
 * SelectableClickListener. getView tags the clickable inner view with the bound StringPair, and
 * onClick reads that tag back, so the listener receives whatever item that recycled row showed
 * last.
 */
package co.evmetec.sdk.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import co.evmetec.sdk.LayoutIds;
import co.evmetec.sdk.ViewIds;
import co.evmetec.sdk.database.models.StringPair;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter implements View.OnClickListener {


    public interface SelectableClickListener {
        void onItemClick2(StringPair item);
    }

    /**
     * May stay null, in which case onClick ignores taps.
     */
    private SelectableClickListener clickListener;

    /**
     * Null until setItems; getCount reports 0 then, while getItem and getView would fail.
     */
    List<StringPair> items;

    static class SelectableViewHolder {
        TextView textView;
        View itemView;

        SelectableViewHolder(View view) {
            textView = (TextView) view.findViewById(ViewIds.selectableText);
            // This is a child found by id, not the row root: its tag holds the item, while the
            // root's tag holds the holder.
            itemView = view.findViewById(ViewIds.selectableItem);
        }

    }

    public SelectableListAdapter() {

    }

    public void setClickListener(SelectableClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItems(List<StringPair> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableViewHolder holder;
        Context context = parent.getContext();

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.selectableListItem, parent, false);
            holder = new SelectableViewHolder(convertView);
            holder.itemView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }

        StringPair item = (StringPair) getItem(position);
        holder.textView.setText(item.first);
        // Re-tagged on every bind, so a recycled row reports the item it currently shows.
        holder.itemView.setTag(item);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also rejects a null tag.
        if (clickListener != null && (v.getTag() instanceof StringPair)) {
            StringPair item = (StringPair) v.getTag();
            clickListener.onItemClick2(item);

        }
    }
}
