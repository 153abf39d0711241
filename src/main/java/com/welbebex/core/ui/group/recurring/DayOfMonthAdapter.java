/*
 * Supplies a fixed list of 28 day-of-month entries to a spinner-style widget. Positions are
 * zero-based and the shown day is position + 1. The closed view puts the day into a localized
 * template by replacing its "[X]" marker, while drop-down rows show only the bare day with its
 * suffix. Each row is inflated fresh from the same item layout.
 */
package com.welbebex.core.ui.group.recurring;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.utils.LocaleUtils;
import com.google.common.base.Preconditions;

public class DayOfMonthAdapter extends BaseAdapter {

  /**
   * Caps the list at 28 entries, so positions run 0 to 27 and days run 1 to 28.
   */
  private final int count = 28;

  private final LayoutInflater inflater;
  private final Context context;

  public DayOfMonthAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Returns an English ordinal suffix only when LocaleUtils reports English, and an empty string
   * otherwise. The 1..31 range check runs only on the English branch. Example: 22 gives 22 % 10 =
   * 2, so "nd", while 12 hits the 11–13 rule first and gives "th".
   */
  private String getDaySuffix(int day) {
    if (LocaleUtils.isEnglish()) {
      Preconditions.checkArgument((day >= 1) && (day <= 31), "illegal day of month: " + day);
      // Teens must be caught before the modulo switch, or 11, 12 and 13 would get "st", "nd" and
      // "rd".
      if ((day >= 11) && (day <= 13)) {
        return "th";
      }
      switch (day % 10) {
        case 1:
          return "st";
        case 2:
          return "nd";
        case 3:
          return "rd";
        default:
          return "th";
      }
    }
    return "";
  }

  private void setDayText(int position, View convertView) {
    TextView dayText = (TextView) convertView.findViewById(ViewIds.spinnerItemText);
    String text = convertView.getContext().getString(StringIds.recurringDayOfMonth);
    // Example: position 2 becomes "3rd" in English, which replaces every "[X]" in the template.
    text = text.replace("[X]", String.format("%s%s", String.valueOf(position + 1), getDaySuffix(position + 1)));
    dayText.setText(text);
  }

  @Override
  public Integer getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    convertView = inflater.inflate(LayoutIds.spinnerItem, parent, false);
    setDayText(position, convertView);
    return convertView;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // Drop-down rows skip the template and show only the number and suffix, such as "1st".
    convertView = inflater.inflate(LayoutIds.spinnerItem, parent, false);
    TextView dayText = (TextView) convertView.findViewById(ViewIds.spinnerItemText);
    dayText.setText(String.format("%s%s", String.valueOf(position + 1), getDaySuffix(position + 1)));
    return convertView;
  }
}
