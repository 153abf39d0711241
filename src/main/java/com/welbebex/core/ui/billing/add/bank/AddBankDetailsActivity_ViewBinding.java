/*
 * Connects an AddBankDetailsActivity to the views in its layout. It fills the button, caption,
 * field lists and spinner list from views found in the source view, and sends taps on the done
 * button to onDone. unbind clears those references and the click listener, and it may be called
 * only once per binding.
 */
package com.welbebex.core.ui.billing.add.bank;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbEditText;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class AddBankDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddBankDetailsActivity target;

  private View doneView;

  public AddBankDetailsActivity_ViewBinding(AddBankDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ViewIds.done_fab, "field 'mFab' and method 'onDone'");
    target.mFab = Utils.castView(view, ViewIds.done_fab, "", FloatingActionButton.class);
    this.doneView = view;
    // The debouncing listener filters rapid repeat taps, so one burst of taps reaches onDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
    target.mCaption = Utils.findRequiredViewAsType(source, ViewIds.bank_details_caption, "field 'mCaption'", TextView.class);
    // Array order sets the list indexes that initPresenter relies on: the first, second and third
    // ids become indexes 0, 1 and 2. Each lookup is required, so a missing view throws instead of
    // shortening the list.
    target.mBankFields = Utils.listFilteringNull(new PbEditText[]{
        Utils.findRequiredViewAsType(source, ViewIds.bank_field_first, "field 'mBankFields'", PbEditText.class),
        Utils.findRequiredViewAsType(source, ViewIds.bank_field_second, "field 'mBankFields'", PbEditText.class),
        Utils.findRequiredViewAsType(source, ViewIds.bank_field_third, "field 'mBankFields'", PbEditText.class)});
    target.mPersonalFields = Utils.listFilteringNull(new PbEditText[]{
        Utils.findRequiredViewAsType(source, ViewIds.personal_field_first, "field 'mPersonalFields'", PbEditText.class),
        Utils.findRequiredViewAsType(source, ViewIds.personal_field_second, "field 'mPersonalFields'", PbEditText.class),
        Utils.findRequiredViewAsType(source, ViewIds.personal_field_third, "field 'mPersonalFields'", PbEditText.class)});
    target.mBankSpinners = Utils.listFilteringNull(new AppCompatSpinner[]{
        Utils.findRequiredViewAsType(source, ViewIds.bank_spinner_first, "field 'mBankSpinners'", AppCompatSpinner.class),
        Utils.findRequiredViewAsType(source, ViewIds.bank_spinner_second, "field 'mBankSpinners'", AppCompatSpinner.class)});
  }

  @Override
  public void unbind() {
    AddBankDetailsActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mFab = null;
    target.mCaption = null;
    target.mBankFields = null;
    target.mPersonalFields = null;
    target.mBankSpinners = null;

    // Removing the listener stops the done view from holding a reference back to the activity.
    doneView.setOnClickListener(null);
    doneView = null;

    super.unbind();
  }
}
