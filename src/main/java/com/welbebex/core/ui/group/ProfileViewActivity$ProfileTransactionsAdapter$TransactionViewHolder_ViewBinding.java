/*
 * Looks up the seven views of one transaction row inside the given source view and stores them in
 * the TransactionViewHolder's fields; unbind clears them again. findRequiredViewAsType throws when
 * an id is missing from the row layout or the view has a different type, and the field name passed
 * with each lookup appears in that error. The binding keeps a reference to the holder until unbind
 * runs.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class ProfileViewActivity$ProfileTransactionsAdapter$TransactionViewHolder_ViewBinding implements Unbinder
{
  private com.welbebex.core.ui.group.ProfileViewActivity.ProfileTransactionsAdapter.TransactionViewHolder target;
  
  /**
   * Each lookup runs once here against the inflated row, so the layout must contain every id
   * listed with a matching view type.
   */
  public ProfileViewActivity$ProfileTransactionsAdapter$TransactionViewHolder_ViewBinding(com.welbebex.core.ui.group.ProfileViewActivity.ProfileTransactionsAdapter.TransactionViewHolder target, View source)
  {
    this.target = target;
    
    target.mAmount = Utils.findRequiredViewAsType(source, ViewIds.amountText, "field 'mAmount'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, ViewIds.timeText, "field 'mTime'", TextView.class);
    target.mAction = Utils.findRequiredViewAsType(source, ViewIds.actionText, "field 'mAction'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, ViewIds.transactionIcon, "field 'mIcon'", ImageView.class);
    target.mTranApproveNumTv = Utils.findRequiredViewAsType(source, ViewIds.tranApproveNumText, "field 'mTranApproveNumTv'", TextView.class);
    target.mCopyImg = Utils.findRequiredViewAsType(source, ViewIds.copyImage, "field 'mCopyImg'", ImageView.class);
    target.mTranApproveContainer = Utils.findRequiredViewAsType(source, ViewIds.tranApproveContainer, "field 'mTranApproveContainer'", LinearLayout.class);
  }
  
  @Override
  public void unbind()
  {
    com.welbebex.core.ui.group.ProfileViewActivity.ProfileTransactionsAdapter.TransactionViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later unbind hits the check
    // above.
    this.target = null;
    
    target.mAmount = null;
    target.mTime = null;
    target.mAction = null;
    target.mIcon = null;
    target.mTranApproveNumTv = null;
    target.mCopyImg = null;
    target.mTranApproveContainer = null;
  }
}
