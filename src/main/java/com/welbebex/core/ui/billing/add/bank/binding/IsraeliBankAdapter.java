/*
 * Spinner adapter over the Israeli bank list from LimitsRepository, with a placeholder "select
 * bank" entry inserted at position 0. Each row is inflated from scratch and labelled with the
 * Hebrew or English bank name depending on LanguageUtils.isRtl(). On the closed spinner, the
 * placeholder text uses a separate colour from real banks; drop-down rows always use the item
 * colour.
 */
package com.welbebex.core.ui.billing.add.bank.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.types.limits.IsraeliBank;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;
import java.util.Collection;

public class IsraeliBankAdapter extends BaseAdapter {
    private final LayoutInflater        inflater;
    /**
     * A copy of the repository collection, so inserting the placeholder leaves the repository's
     * own collection unchanged.
     */
    private final ArrayList<IsraeliBank> banks;
    private final int selectedColor;
    private final int unselectedColor;
    /**
     * Read once in the constructor; a later change of direction does not relabel rows of an
     * existing adapter.
     */
    private final boolean hebrewLocale;


    public IsraeliBankAdapter(@NonNull final BaseActivity activity) {
        Collection<IsraeliBank> bnks = LimitsRepository.getConstants(activity).getIsraeliBankList();
        this.banks = new ArrayList<>(bnks);
        // Placeholder entry shown before a bank is chosen
        this.banks.add(0, IsraeliBank.newSelectItem(activity.getString(StringIds2.select_bank)));
        Resources res = activity.getResources();
        this.inflater = activity.getLayoutInflater();
        this.selectedColor = res.getColor(ColorRes.bank_item_text);
        this.unselectedColor = res.getColor(ColorRes.bank_placeholder_text);
        res.getColor(ColorRes.bank_item_secondary_text);

        this.hebrewLocale = LanguageUtils.isRtl();

        LanguageUtils.isRtl();
    }

    /**
     * A row counts as the placeholder when its code equals IsraeliBank.SELECTION_CODE. Every other
     * entry is a real bank.
     */
    private View bindRow(final View row, final int position, final boolean isDropDown) {
        final TextView tv = row.findViewById(ViewIds.bank_name);
        // This default is the final colour for drop-down rows; only the closed view below changes
        // it.
        tv.setTextColor(selectedColor);

        final  IsraeliBank bnk = getItem(position);
        final boolean isItem = !StringUtils.equalsNonNull(IsraeliBank.SELECTION_CODE, bnk.getCode());

        tv.setText(hebrewLocale ? bnk.getHebName() : bnk.getEngName());

        if (!isDropDown) {
            tv.setTextColor(isItem ? selectedColor : unselectedColor);
        }

        return row;
    }

    @Override
    public IsraeliBank getItem(final int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which stays stable because the list is fixed after
        // construction.
        return position;
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        final View row = inflater.inflate(LayoutIds.bank_drop_down_item, parent, false);
        return bindRow(row, position, true);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The closed spinner uses its own layout and gets placeholder colouring via bindRow.
        final View row = inflater.inflate(LayoutIds.bank_spinner_item, parent, false);
        return bindRow(row, position, false);
    }
}
