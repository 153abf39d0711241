/*
 * RecyclerView adapter for a searchable drop-down attached to an AddBankAccountCardTextField.
 * applyFilter rebuilds the visible rows from copies of the entries that contain the filter text,
 * highlights the match, and sorts by match position or by a custom comparator. When no entry
 * matches, a single null placeholder is shown and binds as a "no results" row. A click writes the
 * chosen text into the field's edit text while its last text watcher is taken off, reports through
 * DropDownListener, then hides the drop-down. selectedIndex records which full-list entry was
 * clicked last.
 */
package com.welbebex.core.ui.branches;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchableDropDownAdapter extends RecyclerView.Adapter<SearchableDropDownAdapter.DropDownItem> {

  /**
   * Full unfiltered list; visibleItems is either this same list when no filter is applied or a new
   * list of filtered copies.
   */
  private final ArrayList<DropDownEntry> items;
  private Context context;
  private ArrayList<DropDownEntry> visibleItems;
  private DropDownListener listener;
  /**
   * Index into items, not into visibleItems; -1 until the first click.
   */
  private int selectedIndex = -1;
  private Comparator<DropDownEntry> customComparator;
  private final AddBankAccountCardTextField textField;
  /**
   * True after a non-empty filter, which makes bind always use the highlighted display text.
   */
  private boolean filtering = false;
  /**
   * Orders by position, the index where the filter was found in the name. With filter "an",
   * "Antares" (0) sorts before "Bank" (1).
   */
  Comparator<DropDownEntry> defaultComparator = new Comparator<DropDownEntry>() {
    @Override
    public int compare(DropDownEntry o1, DropDownEntry o2) {
      return o1.getPosition() - o2.getPosition();
    }
  };

  public interface DropDownListener {

    void onItemSelected(AddBankAccountCardTextField textField, int position, String text);

    void onDropDownDismissed(AddBankAccountCardTextField text);

    void onNoResultsClicked(AddBankAccountCardTextField text, DropDownItem item);
  }

  public SearchableDropDownAdapter(Context c,
      ArrayList<DropDownEntry> items,
      DropDownListener listener, AddBankAccountCardTextField textField) {
    this.context = c;
    this.items = items;
    this.visibleItems = items;
    this.listener = listener;
    this.textField = textField;
  }

  /**
   * Adds a black colour span over the same range that buildBoldText makes bold.
   */
  private SpannableStringBuilder highlightMatch(String filter, DropDownEntry item) {
    int[] range = computeMatchRange(filter, item);
    SpannableStringBuilder spBuilder = buildBoldText(filter, item);
    ForegroundColorSpan fcsblack = new ForegroundColorSpan(Color.BLACK);
    spBuilder.setSpan(fcsblack, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spBuilder;
  }

  /**
   * Bolds the first case-insensitive occurrence of filter in the entry's name. As a side effect it
   * also stores that index as the entry's position.
   */
  public static SpannableStringBuilder buildBoldText(String filter, DropDownEntry item) {
    int[] range = computeMatchRange(filter, item);
    SpannableStringBuilder spBuilder = new SpannableStringBuilder(item.getName());
    StyleSpan bss = new StyleSpan(Typeface.BOLD);
    spBuilder.setSpan(bss, range[0], range[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spBuilder;
  }

  private static int[] computeMatchRange(String filter, DropDownEntry item) {
    // For name "Bank Hapoalim" and filter "hap", start is 5 and end is 8; a filter that is absent
    // gives start -1.
    int start = item.findMatchIndex(filter); // Get match index.
    int end = start + filter.length();       // Get match end.
    return new int[]{start, end};
  }

  // Returns true when the clicked item is already the selected one.
  private boolean updateSelection(DropDownItem dropDownItem) {
    // Matches the row's shown text against full-list names. The first equal name that differs from
    // the current selection becomes selectedIndex and returns false; text matching no entry also
    // returns false.
    String text = dropDownItem.textView.getText().toString();
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).getName().equals(text)) {
        if (selectedIndex != i) {
          selectedIndex = i;
          return false;
        } else {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void onBindViewHolder(final DropDownItem dropDownItem, final int i) {

    if (getItemCount() > 0) {
      // visibleItems may hold the null placeholder, which bind turns into the no-results row.
      dropDownItem.bind(visibleItems.get(i));
    }

    dropDownItem.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Taken before the last watcher is removed and given back through replaceTextWatcher once
        // the text is set.
        AddBankAccountCardTextField.CardTextFieldWatcher watcher = textField.getTextWatcher();
        if (!updateSelection(dropDownItem)) {
          // A no-results row only notifies the listener; the field's text is left unchanged.
          if (dropDownItem.getNoResults()) {
            if (listener != null) {
              listener.onNoResultsClicked(textField, dropDownItem);
            }
          } else {
            if (textField != null) {
              // Clears all input filters and resets the searchable length, so none of them apply
              // to the full chosen text.
              textField.editText.setFilters(new InputFilter[]{});
              textField.setSearchableTextLength(-1);
              textField.editText.removeLastTextWatcher();
              String selectedText = dropDownItem.textView.getText().toString();
              textField.editText.setText(selectedText);
              textField.replaceTextWatcher(watcher);
              if (listener != null) {
                // i is the position in visibleItems captured when the row was bound, not an index
                // into items.
                listener.onItemSelected(textField, i, dropDownItem.textView.getText().toString());
              }
            }
          }
        } else {
          // A repeat click on the selected entry sets text through setTextToEditText and keeps the
          // field's filters.
          textField.editText.removeLastTextWatcher();
          String selectedText1 = dropDownItem.textView.getText().toString();
          textField.setTextToEditText(selectedText1);
          textField.replaceTextWatcher(watcher);
          if (listener != null) {
            listener.onItemSelected(textField, i, dropDownItem.textView.getText().toString());
          }
        }
        // Runs after every kind of click, closing the drop-down and turning the arrow down.
        textField.setTitleVisibility(false);
        textField.setDropDownCardViewVisibility(false);
        textField.animateArrow(AddBankAccountCardTextField.ArrowDirection.ARROW_DOWN);
      }
    });

    // Posted so the first row takes accessibility focus after it has been laid out.
    if (i == 0) {
      dropDownItem.itemView
          .post(new Runnable() {
            @Override
            public void run() {
              dropDownItem.itemView.performAccessibilityAction(
                  AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                  null);
            }
          });
    }
  }

  @Override
  public DropDownItem onCreateViewHolder(final ViewGroup viewGroup, int i) {
    View v = LayoutInflater.from(viewGroup.getContext())
        .inflate(LayoutIds.dropDownItem, viewGroup, false);
    return new DropDownItem(v);
  }

  public void setComparator(Comparator<DropDownEntry> comparator) {
    customComparator = comparator;
  }

  public void applyFilter(final String filterText) {

    // Null or empty text restores the full list and turns filtering off.
    if (StringUtils.isEmptyOrNull(filterText)) {
      visibleItems = items;
      filtering = false;
    } else {
      visibleItems = new ArrayList<>();
      filterItems(filterText);
      filtering = true;
    }
    if (this.visibleItems.size() == 0) {
      // One null entry keeps a single row visible, which binds as no results.
      visibleItems.add(null);
    }
    notifyDataSetChanged();
  }

  private void filterItems(String filterText) {
    for (int i = 0; i < items.size(); i++) {
      // Works on copies so the highlight and position changes leave the entries in items
      // untouched.
      DropDownEntry item = items.get(i).copy();
      if (item.matches(filterText)) {
        item.setDisplayText(highlightMatch(filterText, item)); // Highlights the list text.
        visibleItems.add(item);
      }
    }
    // The custom comparator, when set, replaces ordering by match position.
    Collections.sort(visibleItems, customComparator == null ? defaultComparator : customComparator);
  }

  @Override
  public int getItemCount() {
    return visibleItems != null ? visibleItems.size() : 0;
  }

  /**
   * Name, styled display text, and position, where position is the last index found by
   * findMatchIndex.
   */
  public static class DropDownEntry {

    private String name;

    private SpannableStringBuilder displayText;
    private int position;

    public int getPosition() {
      return position;
    }

    private void setPosition(int position) {
      this.position = position;
    }

    /**
     * The display text reference is shared with the copy, not duplicated.
     */
    public DropDownEntry copy() {
      DropDownEntry copy = new DropDownEntry();
      copy.setName(getName());
      copy.setDisplayText(getDisplayText());
      copy.setPosition(getPosition());
      return copy;
    }

    public SpannableStringBuilder getDisplayText() {
      return displayText;
    }

    /**
     * Case-insensitive search that also stores its result as position; it is -1 when there is no
     * match.
     */
    public int findMatchIndex(String filter) {
      int position = name.toLowerCase().indexOf(filter.toLowerCase());
      setPosition(position);
      return position;
    }

    public String getName() {
      return name;
    }

    /**
     * A null or empty filter matches every entry; otherwise matching is case-insensitive
     * containment.
     */
    boolean matches(String filterText) {
      return filterText == null || filterText.isEmpty() || name.toLowerCase()
          .contains(filterText.toLowerCase());
    }

    public void setDisplayText(SpannableStringBuilder displayText) {
      this.displayText = displayText;
    }

    public void setName(String name) {
      this.name = name;
    }
  }

  class DropDownItem extends RecyclerView.ViewHolder {

    @BindView(ViewIds.textView)
    PbTextView textView;

    @BindView(ViewIds.noResultsView)
    PbTextView noResultsView;

    private boolean noResults = false;

    public DropDownItem(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * Sets noResults, which the click handler checks to route the click to onNoResultsClicked.
     */
    private void showNoResults() {
      textView.setVisibility(View.GONE);
      textView.setText("");
      noResultsView.setVisibility(View.VISIBLE);
      noResults = true;
    }

    public boolean getNoResults() {
      return noResults;
    }

    public void bind(DropDownEntry value) {
      if (value == null) {
        showNoResults();
      } else {
        noResultsView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        // When not filtering, an empty display text falls back to the plain name.
        if (filtering || !StringUtils.isEmptyOrNull(value.getDisplayText().toString())) {
          textView.setText(value.getDisplayText());
        } else {
          textView.setText(value.getName());
        }
        noResults = false;
      }
    }
  }
}
