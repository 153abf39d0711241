/*
 * Binds the activity's pager, name fields, title, Edit/Done text and FAB from the layout. It wires
 * taps on Edit/Done to onEditOrDone and taps on the FAB to onNext. The click listeners are
 * debounced, so quick repeated taps are collapsed. Required lookups fail at bind time if an id is
 * missing or has the wrong type. The two clickable views are kept so their listeners can be
 * removed on unbind.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.R;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddBankSelectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddBankSelectionActivity target;

  private View editDoneView;

  private View fabView;

  public AddBankSelectionActivity_ViewBinding(AddBankSelectionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", AppCompatEditText.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.edit_done, "field 'mEditDone' and method 'onEditOrDone'");
    target.mEditDone = Utils.castView(view, R.id.edit_done, "field 'mEditDone'", TextView.class);
    editDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditOrDone();
      }
    });
    target.mViewPagerTitle = Utils.findRequiredView(source, R.id.view_pager_title, "field 'mViewPagerTitle'");
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onNext'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  /**
   * A second unbind throws, because the target is cleared first. After that, the activity's view
   * fields are nulled and both click listeners detached before the base bindings are released.
   */
  @Override
  public void unbind() {
    AddBankSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFirstName = null;
    target.mLastName = null;
    target.mEditDone = null;
    target.mViewPagerTitle = null;
    target.mFab = null;

    editDoneView.setOnClickListener(null);
    editDoneView = null;
    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
