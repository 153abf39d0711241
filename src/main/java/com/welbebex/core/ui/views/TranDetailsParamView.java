/*
 * Row showing a transaction parameter's name, value and optional icon, inflated from a layout into
 * this LinearLayout, with an optional list of transaction methods below it. The constructor reads
 * the paramName and paramIcon attributes before initViews inflates the layout, because initViews
 * uses both. Child views are found through findViewCached, which remembers findViewById results by
 * id. Clicks on the inner container reach onClick, which passes the whole row to the registered
 * ParamClickListener.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.transactions.details.TransactionMethod;
import com.welbebex.core.ui.transactions.details.TransactionMethodAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TranDetailsParamView extends LinearLayout implements View.OnClickListener {

    public final void showMethods(FragmentActivity activity, @NonNull ArrayList<TransactionMethod> arrayList) {
        Intrinsics.checkParameterIsNotNull((Object) arrayList, "methodsList");
        RecyclerView recyclerView =
                (RecyclerView) this.findViewCached(ViewIds.transaction_param_value_method_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "transaction_param_value_method_list");
        // 0 is View.VISIBLE.
        recyclerView.setVisibility(0);
        RecyclerView recyclerView2 =
                (RecyclerView) this.findViewCached(ViewIds.transaction_param_value_method_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "transaction_param_value_method_list");
        // Each call creates a new layout manager and adapter, replacing any earlier ones.
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        // Stored in the field so that getAdapter returns the adapter now attached.
        adapter = new TransactionMethodAdapter(activity, arrayList);
        RecyclerView recyclerView3 =
                (RecyclerView) this.findViewCached(ViewIds.transaction_param_value_method_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "transaction_param_value_method_list");
        recyclerView3.setAdapter(adapter);
    }

    public final void hideMethods() {
        RecyclerView recyclerView = (RecyclerView) this.findViewCached(ViewIds.transaction_param_value_method_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "transaction_param_value_method_list");
        // 8 is View.GONE, which also removes the list from layout.
        recyclerView.setVisibility(8);
    }

    public final TransactionMethodAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the text currently shown as the value.
     */
    public final String getCode() {
        PbTextView textView = (PbTextView) this.findViewCached(ViewIds.transaction_param_value);
        Intrinsics.checkExpressionValueIsNotNull(textView, "transaction_param_value");
        return textView.getText().toString();
    }

    @Override
    public void onClick(@Nullable View view) {
        // Does nothing until a listener is set, and passes this row rather than the clicked child.
        ParamClickListener paramClickListener = clickListener;
        if (paramClickListener != null) {
            paramClickListener.onTranParamClick(this);
        }
    }

    /**
     * Only replaces the stored reference; the RecyclerView keeps whatever adapter showMethods
     * attached.
     */
    public final void setAdapter(@Nullable TransactionMethodAdapter transactionMethodAdapter) {
        adapter = transactionMethodAdapter;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public final void setIconVisibility(int n) {
        AppCompatImageView appCompatImageView =
                (AppCompatImageView) this.findViewCached(ViewIds.transaction_param_value_img);
        Intrinsics.checkExpressionValueIsNotNull(appCompatImageView, "transaction_param_value_img");
        appCompatImageView.setVisibility(n);
    }

    public final void setTranParamClickListener(@NonNull ParamClickListener paramClickListener) {
        Intrinsics.checkParameterIsNotNull(paramClickListener, "listener");
        clickListener = paramClickListener;
    }

    public final void setTranParamNameText(@NonNull String string) {
        Intrinsics.checkParameterIsNotNull(string, "value");
        PbTextView textView = (PbTextView) this.findViewCached(ViewIds.transaction_param_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "transaction_param_name");
        textView.setText(string);
    }

    public final void setTranParamValueText(@NonNull String string) {
        Intrinsics.checkParameterIsNotNull(string, "value");
        PbTextView textView = (PbTextView) this.findViewCached(ViewIds.transaction_param_value);
        Intrinsics.checkExpressionValueIsNotNull(textView, "transaction_param_value");
        textView.setText(string);
    }

    /**
     * Raw map from view id to the view found for it, created lazily by findViewCached.
     */
    private HashMap viewCache;
    
    private void initViews() {
        
        // Inflation must come before any findViewCached call, since the cache stores whatever
        // findViewById returns at lookup time.
        LinearLayout.inflate(this.getContext(), LayoutIds.tran_details_param_view, this);

        ((PbTextView) this.findViewCached(ViewIds.transaction_param_name)).setText(nameResId);
        
        // An icon id of 0 means the paramIcon attribute was absent, so the icon is hidden.
        if (iconResId != 0) {
            ImageView imageView = (AppCompatImageView) this.findViewCached(ViewIds.transaction_param_value_img);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "transaction_param_value_img");
            imageView.setVisibility(0);
            ((AppCompatImageView) this.findViewCached(ViewIds.transaction_param_value_img)).setImageResource(this.iconResId);
        } else {
            ImageView imageView2 = (AppCompatImageView) this.findViewCached(ViewIds.transaction_param_value_img);
            Intrinsics.checkExpressionValueIsNotNull(imageView2, "transaction_param_value_img");
            imageView2.setVisibility(8);
        }
        ((RelativeLayout) this.findViewCached(ViewIds.transaction_param_container)).setOnClickListener(this);
    }

    private void readAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // The TypedArray obtained here is recycled inside applyAttributes.
            final TypedArray attrs = this.getContext().obtainStyledAttributes(attributeSet, StyleableIndices.TranDetailsParamView);
            Intrinsics.checkExpressionValueIsNotNull(attrs, "context.obtainStyledAttr…ble.TranDetailsParamView)");
            applyAttributes(attrs);
        }
    }

    private void applyAttributes(TypedArray typedArray) {
        // An absent attribute gives 0.
        nameResId = typedArray.getResourceId(StyleableIndices.TranDetailsParamView_paramName, 0);
        iconResId = typedArray.getResourceId(StyleableIndices.TranDetailsParamView_paramIcon, 0);
        // The TypedArray is recycled here and must not be used after this call.
        typedArray.recycle();
    }

    public TranDetailsParamView(Context context, AttributeSet attributeS) {
        super(context, attributeS);
        Intrinsics.checkParameterIsNotNull(context, "context");
        readAttributes(attributeS);
        initViews();
    }

    private int nameResId;
    private int iconResId;
    /**
     * Null until setTranParamClickListener is called.
     */
    private ParamClickListener clickListener;

    @Nullable
    private TransactionMethodAdapter adapter;

    /**
     * Looks views up by the boxed id. A null result is stored but treated as a miss, so the next
     * call searches again.
     */
    public View findViewCached(int n) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(n);
        if (view == null) {
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }
    
    public interface ParamClickListener {
        void onTranParamClick(@NonNull View view);
    }
}
