/*
 * Adapts a private copy of the pay-option list to rows and lets the drag-drop manager reorder
 * them. getItemViewType picks enabled, disabled or custom-amount rows, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder hands each holder its option and the listener. Drags
 * start only on a regular row's handle and cannot reach the last position; each accepted move
 * rewrites the list and reports it through onOrderChanged. Item ids come from the options, with
 * stable ids on.
 */
package com.welbebex.core.ui.group.create.payoptions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.types.paygroup.PayOption;
import com.welbebex.core.utils.misc.ViewUtils;

import androidx.core.view.ViewCompat;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.ArrayList;

public class PayOptionAdapter extends RecyclerView.Adapter<BaseEditablePayOptionViewHolder>
        implements DraggableItemAdapter<BaseEditablePayOptionViewHolder> {

    /**
     * The constructor and setOptions always replace this with a fresh copy, so moves never alter a
     * caller's list.
     */
    private ArrayList<PayOption> options = new ArrayList<>();

    private BaseEditablePayOptionViewHolder.PayOptionListener listener;

    private final LayoutInflater inflater;

    public PayOptionAdapter(Context context, ArrayList<PayOption> options, BaseEditablePayOptionViewHolder.PayOptionListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.options = new ArrayList<>();
        if (options != null) {
            this.options.addAll(options);
        }
        // Stable ids depend on getId being unique per option, since rows are tracked by those ids.
        setHasStableIds(true);
    }

    @Override
    public BaseEditablePayOptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Types match getItemViewType: 0 is enabled, 1 disabled and 2 custom amount. Types 0 and 1
        // share EditablePayOptionViewHolder but use different layouts.
        switch (viewType) {
            case 0:
                return new EditablePayOptionViewHolder(inflater.inflate(LayoutIds.item_editable_pay_option, parent, false));
            case 1:
                return new EditablePayOptionViewHolder(inflater.inflate(LayoutIds.item_editable_pay_option_disabled, parent, false));
            case 2:
                return new EditableCustomAmountPayOptionViewHolder(inflater.inflate(LayoutIds.item_editable_custom_amount_pay_option, parent, false));
        }
        return null;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(BaseEditablePayOptionViewHolder holder, int position) {
        // The range is inclusive and leaves out the last item. With 5 items, rows 0 to 3 can be
        // dragged and row 4 cannot; with a single item the range is empty.
        return new ItemDraggableRange(0, getItemCount()-2);
    }

    /**
     * Existing rows are not rebound, so rows see the new listener on their next bind, while
     * onMoveItem uses it at once.
     */
    public void setListener(BaseEditablePayOptionViewHolder.PayOptionListener listener) {
        this.listener = listener;
    }

    public void setOptions(ArrayList<PayOption> options) {
        // A null argument leaves the adapter empty.
        this.options = new ArrayList<>();
        if (options != null) {
            this.options.addAll(options);
        }
        // Every row is refreshed because the whole list may differ.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the options themselves, as setHasStableIds(true) expects.
        return options.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        final PayOption option = options.get(position);

        // The custom-amount check comes first, so such an option gets type 2 whether it is enabled
        // or not.
        if (option.isCustomAmountOption())
            return 2;

        return option.isEnabled() ? 0 : 1;
    }

    // Moves a dragged item to its new position in the list.
    @Override
    public void onMoveItem(final int fromPosition, final int toPosition) {
        if (fromPosition == toPosition)
            return;

        // Move the option from old position to the new position.
        final PayOption option = options.remove(fromPosition);
        // After the removal the list is one shorter, so a target past its end appends. With 5
        // items, a move from 1 to 4 leaves 4 after removal, and add(4, option) puts the option
        // last.
        if (toPosition > options.size()) {
            options.add(option);
        } else
            options.add(toPosition, option);

        // The listener receives the live list, not a copy; later moves keep changing it until
        // setOptions replaces it.
        listener.onOrderChanged(this.options);

        // Notify the adapter so the move is animated.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int from, int to) {
        // Drops onto the last index are refused, so with 5 items a target of 4 is rejected.
        int count = getItemCount()-1;
        return to != count;
    }

    @Override
    public void onBindViewHolder(BaseEditablePayOptionViewHolder holder, int position) {
        // Each bind passes the current position, which OptionMenuClickListener keeps for removal.
        holder.bind(position, options.get(position), listener);
    }

    @Override
    public boolean onCheckCanStartDrag(final BaseEditablePayOptionViewHolder holder, final int position, final int x, final int y) {
        // Dragging may start only from the handle of a regular option.
        if (holder instanceof EditableCustomAmountPayOptionViewHolder) {
            return false;
        }
        // Any holder that is not the custom-amount one is an EditablePayOptionViewHolder, because
        // onCreateViewHolder builds only these two types.
        final EditablePayOptionViewHolder editablePayOptionViewHolder = (EditablePayOptionViewHolder) holder;
        View cardView = editablePayOptionViewHolder.mCardView;
        View handleView = editablePayOptionViewHolder.mHandle;

        // Makes the touch point relative to the card by subtracting its left or top plus its
        // translation rounded to the nearest pixel. For example, x 120, left 16 and translationX
        // 3.6 give (int) 4.1 = 4, so 120 − 20 = 100 is tested against the handle.
        return ViewUtils.isPointInView(handleView,
                x - (cardView.getLeft() + (int) (cardView.getTranslationX() + 0.5f)),
                y - (cardView.getTop() + (int) (cardView.getTranslationY() + 0.5f)));
    }

    /**
     * Nothing needs doing when a drag starts or ends, because moves are applied in onMoveItem.
     */
    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }
}
