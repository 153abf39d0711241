/*
 * RecyclerView adapter that shows one row per TransactionMethod, with the description in a
 * TextView and the amount in an AmountTextView2. onCreateViewHolder inflates the row layout, and
 * each TransactionMethodViewHolder looks up its two views once. onBindViewHolder then fills them
 * for a given position. The currency is read from WelbeBexKit's current user funds on every bind,
 * so rows pick up whatever balance model exists at that moment. The item list is kept as passed
 * in, and getItemCount reads its size on each call.
 */
package com.welbebex.core.ui.transactions.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.DimenIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.kit.sdk.UserBalanceModel;
import com.welbebex.core.ui.views.AmountTextView2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionMethodAdapter extends RecyclerView.Adapter<TransactionMethodAdapter.TransactionMethodViewHolder> {
    private final List<TransactionMethod> items;
    private final LayoutInflater inflater;

    public final class TransactionMethodViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder, so binding does not repeat the findViewById
         * searches.
         */
        private TextView methodView;
        private AmountTextView2 amountView;

        public TransactionMethodViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");

            // The check throws if the layout lacks this id, and the cast throws if the view has a
            // different type.
            View view = itemView.findViewById(ViewIds.transaction_method_item);
            Intrinsics.checkExpressionValueIsNotNull(view, "itemView.findViewById(R.….transaction_method_item)");
            this.methodView = (TextView) view;
            View findViewById2 = itemView.findViewById(ViewIds.transaction_amount_item);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.….transaction_amount_item)");
            this.amountView = (AmountTextView2) findViewById2;
        }

        public final AmountTextView2 getAmountView() {
            return amountView;
        }

        public final TextView getMethodView() {
            return methodView;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(TransactionMethodViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The position must lie in 0 to getItemCount()-1, otherwise List.get throws.
        TransactionMethod typeDetail = this.items.get(position);
        holder.getMethodView().setText(typeDetail.getDescription());

        TextView textView = holder.getAmountView().mAmountTextView1;
        Intrinsics.checkExpressionValueIsNotNull(textView, "holder.amountTextView2.mAmountTextView1");
        // This turns off extra font padding on the inner text view of the amount view.
        textView.setIncludeFontPadding(false);
        AmountTextView2 amountView = holder.getAmountView();
        // When no user funds are available, the currency is set to null.
        UserBalanceModel userInfo = WelbeBexKit.getUserFunds();
        amountView.setCurrency(userInfo != null ? userInfo.getCurrency() : null);
        AmountTextView2 amountView2 = holder.getAmountView();
        String amount = typeDetail.getAmount();
        Context context = holder.getAmountView().getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "holder.amountTextView2.context");
        // dolCentDelta holds the pixel size of amount_main_text_size. It is passed to
        // setAmountWithSizes first, followed by the pixel size of amount_secondary_text_size.
        int dolCentDelta = context.getResources().getDimensionPixelSize(DimenIds.amount_main_text_size);
        Context context2 = holder.getAmountView().getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "holder.amountTextView2.context");
        amountView2.setAmountWithSizes(amount, dolCentDelta, context2.getResources().getDimensionPixelSize(DimenIds.amount_secondary_text_size));
    }

    /**
     * Only data is null-checked here, and the inflater built from the context is kept for
     * onCreateViewHolder.
     */
    public TransactionMethodAdapter(Context context, List<TransactionMethod> data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        this.items = data;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "LayoutInflater.from(context)");
        this.inflater = layoutInflater;
    }

    @Override
    public TransactionMethodAdapter.TransactionMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Passing parent lets the row resolve its layout params, while attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = inflater.inflate(LayoutIds.transaction_method_row, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "mInflater.inflate(R.layo…ry_method, parent, false)");
        return new TransactionMethodViewHolder(view);
    }

}
