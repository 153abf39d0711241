/*
 * Feeds a RecyclerView with a header row followed by one row per blessing text, all inflated from
 * the same card row layout. getItemViewType marks position 0 as the header, so onCreateViewHolder
 * builds a HeaderViewHolder there and a BlessingViewHolder everywhere else. List index i therefore
 * sits at adapter position i + 1. Blessings are read once from the listener passed to the
 * constructor, and a tap on a blessing row reports its shown text and list index back to that
 * listener.
 */
package com.welbebex.core.ui.gifts;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.ColorIds;
import com.welbebex.core.binding.CardRowBinding;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;

/**
 * The blessings adapter
 *
 */
public class GiftBlessingsAdapter extends RecyclerView.Adapter<GiftBlessingsAdapter.BlessingViewHolder> {
    private ArrayList<String> blessings;
    private BlessingsAdapterListener listener;

    public GiftBlessingsAdapter(BlessingsAdapterListener listener) {
        // Read once here; getItemCount and onBindViewHolder both use this reference.
        blessings = listener.getBlessings();
        this.listener = listener;
    }

    @Override
    public BlessingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CardRowBinding binding = CardRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (viewType == 0) {
            return new HeaderViewHolder(binding);
        }
        return new BlessingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final BlessingViewHolder holder, final int position) {
        // The header keeps a null message and gets no click listener; HeaderViewHolder.bind
        // ignores the message.
        String message = null;
        if (position > 0) {
            // Shifted by one for the header, so position 3 shows blessings.get(2).
            message = blessings.get(position - 1);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the text the row shows and the zero-based blessing index; for
                        // example, position 1 reports index 0.
                        listener.onBlessingSelected(holder.getText(), position - 1);
                    }
                }
            });
        }
        holder.bind(message);
    }

    @Override
    public void onViewDetachedFromWindow(BlessingViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Flushes pending data binding changes for the row that is leaving the window.
        holder.recycle();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the header, while an empty list gives the
        // header alone.
        return blessings != null ? 1 + blessings.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public interface BlessingsAdapterListener {
        void onBlessingSelected(String message, int index);

        ArrayList<String> getBlessings();
    }

    class HeaderViewHolder extends BlessingViewHolder {
        public HeaderViewHolder(CardRowBinding binding) {
            super(binding);
        }

        @Override
        public void bind(String message) {
            // Shows the subtitle and hides the card, the reverse of what BlessingViewHolder.bind
            // does.
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.card.setVisibility(View.GONE);
        }

        @Override
        public void recycle() {
            binding.executePendingBindings();
        }
    }

    /**
     * The blessings view holder
     *
     */
    class BlessingViewHolder extends RecyclerView.ViewHolder {
        /**
         * 8dp converted to pixels once per holder, for example 16px at a display density of 2.
         */
        final float cornerRadius;
        protected CardRowBinding binding;

        public BlessingViewHolder(CardRowBinding cardRowBinding) {
            super(cardRowBinding.getRoot());
            this.binding = cardRowBinding;
            cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, cardRowBinding.getRoot().getContext().getResources().getDisplayMetrics());
        }

        public String getText() {
            // The visible title, which is empty for a null or empty message.
            return binding.title.getText().toString();
        }

        public void bind(String message) {
            binding.subtitle.setVisibility(View.GONE);
            binding.card.setVisibility(View.VISIBLE);
            if (StringUtils.isEmptyOrNull(message)) {
                // Set to empty rather than skipped so a reused row never keeps the previous
                // blessing's text.
                binding.title.setText("");
            } else {
                binding.title.setText(message);
            }
            GradientDrawable gradientDrawable = (GradientDrawable) binding.container.getContext().getResources().getDrawable(ColorIds.blessing_background);
            if (LanguageUtils.isLayoutLtr(binding.container.getContext())) {
                // setCornerRadii takes x,y pairs for top-left, top-right, bottom-right and
                // bottom-left. In left-to-right layouts the top-left corner is therefore square
                // and the other three are rounded.
                gradientDrawable.setCornerRadii(new float[]{
                    0,
                    0,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                });
            } else {
                // Mirrored for right-to-left layouts: the top-right corner is square, and the icon
                // is turned 180 degrees.
                gradientDrawable.setCornerRadii(new float[]{
                    cornerRadius,
                    cornerRadius,
                    0,
                    0,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius
                });
                binding.icon.setRotation(180);
            }
        }

        public void recycle() {
            binding.executePendingBindings();
        }
    }
}
