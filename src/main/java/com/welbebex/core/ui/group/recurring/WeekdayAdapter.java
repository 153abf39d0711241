/*
 * Feeds a spinner with the seven weekdays as localized resource strings. Position 0 maps to Sunday
 * and 6 maps to Saturday. The closed view and the drop-down rows render the same name into a
 * freshly inflated item layout. The item and the id at each position are the position itself, so
 * callers read the chosen weekday as an index 0–6.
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

public class WeekdayAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  private final Context context;
  private final int count = 7; // 7 days in a week

  public WeekdayAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  /**
   * Maps an index to its day-name string resource, starting with Sunday at 0. Any index outside
   * 0..6 falls through the switch and yields an empty string.
   */
  private String getWeekdayName(Context context, int index) {
    String dayName = "";
    switch (index) {
      case 0:
        dayName = context.getString(StringIds.sunday);
        break;
      case 1:
        dayName = context.getString(StringIds.monday);
        break;
      case 2:
        dayName = context.getString(StringIds.tuesday);
        break;
      case 3:
        dayName = context.getString(StringIds.wednesday);
        break;
      case 4:
        dayName = context.getString(StringIds.thursday);
        break;
      case 5:
        dayName = context.getString(StringIds.friday);
        break;
      case 6:
        dayName = context.getString(StringIds.saturday);
        break;
    }
    return dayName;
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
    // Inflated with attachToRoot false, so the parent adapter view adds the row itself.
    convertView = inflater.inflate(LayoutIds.spinnerItem, parent, false);
    TextView dayText = (TextView) convertView.findViewById(ViewIds.spinnerItemText);
    String dayName = getWeekdayName(context, position);
    dayText.setText(dayName);

    return convertView;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    // Uses the same rendering as getView, so the drop-down list and the selected item look alike.
    convertView = inflater.inflate(LayoutIds.spinnerItem, parent, false);
    TextView dayText = (TextView) convertView.findViewById(ViewIds.spinnerItemText);
    String dayName = getWeekdayName(context, position);
    dayText.setText(dayName);

    return convertView;
  }
}
