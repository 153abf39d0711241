/*
 * Menu row for a navigation drawer, built from XML attributes. The constructor first reads the
 * icon, the text and two flags from the attributes, then inflates the row layout and applies them
 * to its single button, so the fields must be filled before inflation. A click on that button is
 * forwarded to the listener set through setNavItemListener, with the whole item as argument, and
 * resetButton cuts that path. Child views are fetched through a lazily built id cache.
 */
package com.welbebex.core.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StyleableIndices;
import com.welbebex.core.ViewIds;

import java.util.HashMap;

public final class NavigationDrawerItem extends LinearLayout implements View.OnClickListener {

  private int iconResId;
  private int textResId;
  private boolean showBottomBar;
  private boolean showExtraIcon;
  private OnMenuItemClickListener navItemListener;
  /**
   * Raw map from a boxed view id to the child view found for it; null until the first lookup.
   */
  private HashMap viewCache;

  public NavigationDrawerItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
    inflateItem();
  }

  private void inflateItem() {
    inflate(getContext(), LayoutIds.navigationMenuItemLayout, this);
    ((Button) findItemView(ViewIds.menuItemBtnId)).setText(textResId);
    Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
    ((Button) findItemView(ViewIds.menuItemBtnId))
        .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    // INVISIBLE still reserves the bar's space in the layout. With no attribute set the flag keeps
    // its field default of false, while an inflated item that omits the attribute gets true.
    if (showBottomBar) {
      View menu_item_bottom_bar = findItemView(ViewIds.menuItemBtnBottomBarId);
      menu_item_bottom_bar.setVisibility(VISIBLE);
    } else {
      View menu_item_bottom_bar = findItemView(ViewIds.menuItemBtnBottomBarId);
      menu_item_bottom_bar.setVisibility(INVISIBLE);
    }
    if (showExtraIcon) {
      // The leading icon goes in the left slot and the configured icon keeps the right slot; this
      // call replaces the earlier one rather than adding to it.
      Drawable extraDrawable = ContextCompat.getDrawable(getContext(), ResourceIdsA.navigationItemLeadingIcon);
      ((Button) findItemView(ViewIds.menuItemBtnId))
          .setCompoundDrawablesWithIntrinsicBounds(extraDrawable, null, drawable, null);
    }
    ((Button) findItemView(ViewIds.menuItemBtnId)).setOnClickListener(this);
  }

  private void readAttributes(AttributeSet attrs) {
    if (attrs != null) {
      TypedArray attributes = getContext().obtainStyledAttributes(attrs,
          StyleableIndices.navigationDrawerItemAttrs);
      applyAttributes(attributes);
    }
  }

  private void applyAttributes(TypedArray attributes) {
    iconResId = attributes.getResourceId(
        StyleableIndices.navigationDrawerItemIcon, 0);
    textResId = attributes.getResourceId(
        StyleableIndices.navigationDrawerItemText, 0);
    showBottomBar = attributes.getBoolean(StyleableIndices.navigationDrawerItemShowBottomBar, true);
    showExtraIcon = attributes.getBoolean(StyleableIndices.navigationDrawerItemShowExtraIcon, false);
    // The array is recycled here, so readAttributes must not touch it after this call.
    attributes.recycle();
  }

  /**
   * After this, taps on the button no longer reach the listener and its background is removed;
   * nothing in this class restores either.
   */
  public final void resetButton() {
    ((Button) findItemView(ViewIds.menuItemBtnId)).setOnClickListener(null);
    Button button = (Button) findItemView(ViewIds.menuItemBtnId);
    button.setBackground((Drawable) null);
  }

  @Override
  public void onClick(View view) {
    NavigationDrawerItem.OnMenuItemClickListener onMenuItemClickListener;
    if (navItemListener != null && (onMenuItemClickListener = navItemListener) != null) {
      onMenuItemClickListener.onNavigationMenuItemClicked(this);
    }
  }

  public final void setNavItemListener(OnMenuItemClickListener listener) {
    this.navItemListener = listener;
  }

  public View findItemView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    // A null lookup result is stored too, but it reads back as missing, so ids absent from the
    // layout are searched again on each call.
    View resultView = (View) viewCache.get(id);
    if (resultView == null) {
      resultView = this.findViewById(id);
      this.viewCache.put(id, resultView);
    }
    return resultView;
  }

  public interface OnMenuItemClickListener {
    void onNavigationMenuItemClicked(View view);
  }
}
