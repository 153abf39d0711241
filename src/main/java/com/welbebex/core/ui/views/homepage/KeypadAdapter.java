/*
 * Feeds a fixed twelve-key keypad into a RecyclerView. Each position maps to one label in the keys
 * list, and each key view is inflated from the layout resource given to the constructor, which
 * must contain a TextView with id num_item_tv.
 */
package com.welbebex.core.ui.views.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ViewIds;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class KeypadAdapter extends RecyclerView.Adapter<KeypadAdapter.KeyViewHolder> {
    private Context context;
    private int layoutRes;
    /**
     * Position order: digits 0 through 9, then the comma at 10 and the period at 11.
     */
    private final List<String> keys = CollectionsKt.listOf(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ",", "."});

    public final class KeyViewHolder extends RecyclerView.ViewHolder {
        private final TextView numberView;

        public KeyViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(ViewIds.num_item_tv);
            this.numberView = textView;
        }

        public final TextView getNumberView() {
            return this.numberView;
        }
    }

    public KeypadAdapter(Context context2, int i) {
        super();
        this.context = context2;
        this.layoutRes = i;
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the size of keys, since onBindViewHolder indexes that list by
        // position.
        return 12;
    }

    @Override
    public void onBindViewHolder(KeyViewHolder keyViewHolder, int i) {
        keyViewHolder.getNumberView().setText(this.keys.get(i));
    }

    @Override
    public KeyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the holder view itself; the parent
        // still supplies the layout params.
        View inflate = LayoutInflater.from(this.context).inflate(this.layoutRes, viewGroup, false);
        return new KeyViewHolder(inflate);
    }
}
