/*
 * Supplies one page per bank type to the selection pager. Each page shows the type name, a
 * description built from a format string, and a hint chosen by the type's region. Every page view
 * is tagged with its type string, which is how the activity finds pages to highlight.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.R;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.payment.RegionDispatcher;

import java.util.ArrayList;

public class BankPagerAdapter extends PagerAdapter {

    private final ArrayList<String> bankTypes;
    private final LayoutInflater inflater;
    private final Application application;

    public BankPagerAdapter(BaseActivity activity, ArrayList<String> bankTypes) {
        application = WelbeBexKit.getInstance(activity);
        inflater = LayoutInflater.from(activity);
        this.bankTypes = bankTypes;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * A null list yields zero pages, so nothing is shown.
     */
    @Override public int getCount() {
        return bankTypes == null ? 0 : bankTypes.size();
    }

    /**
     * With several types each page takes 80% of the width, so the next page peeks in. A single
     * type fills the full width.
     */
    @Override public float getPageWidth(int position) {
        boolean single = getCount() == 1;
        return single ? 1f : .8f;
    }

    /**
     * Inflates without attaching and then adds the view to the container itself. The page view is
     * returned as the key object, so isViewFromObject can compare by identity. The hint is set
     * only for GB, IBAN and IL types. Other types keep the layout's default hint.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {

        final String type = bankTypes.get(position);
        View pageView = inflater.inflate(R.layout.item_bank_type, container, false);
        pageView.setTag(type);
        container.addView(pageView);
        final TextView mPagerTitle = (TextView) pageView.findViewById(R.id.bank_type_title);
        final TextView mPagerDescription = (TextView) pageView.findViewById(R.id.bank_type_description);
        final TextView mPagerHint = (TextView) pageView.findViewById(R.id.bank_type_hint);
        mPagerTitle.setText(type);
        mPagerDescription.setText(StringUtils.replaceTagX(application.getString(R.string.bank_type_description_format), type));
        RegionDispatcher.dispatch(type, new RegionDispatcher.RegionActionHandler() {
            @Override public void onGB() {
                mPagerHint.setText(R.string.bank_hint_gb);
            }

            @Override public void onIBAN() {
                mPagerHint.setText(R.string.bank_hint_iban);
            }

            @Override public void onIL() {
                mPagerHint.setText(R.string.bank_hint_il);
            }
        });
        return pageView;
    }

    /**
     * Matches because instantiateItem returns the page view itself.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
