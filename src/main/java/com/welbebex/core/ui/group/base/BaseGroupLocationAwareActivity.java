/*
 * Holds one pay group for a location-aware screen, mirroring BaseGroupActivity. The group id comes
 * from extras, a saved bundle or setPayGroup, and the PayGroup is looked up again on resume and on
 * refresh before updateUI runs. When an id is set but the lookup fails, updateUI reports a
 * NullGroupException and shows an error dialog that finishes the activity.
 */
package com.welbebex.core.ui.group.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.exception.exceptions.NullGroupException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseLocationAwareActivity;
import com.welbebex.core.utils.BundleExtras;
import com.welbebex.core.utils.dialog.ErrorDialog;

public abstract class BaseGroupLocationAwareActivity extends BaseLocationAwareActivity implements GroupUiUpdater {
  protected String groupId;
  protected PayGroup payGroup;

  /**
   * A null id is treated as valid, and only an id with no matching group fails. Each failing call
   * logs a report.
   */
  private boolean isGroupInvalid() {
    String currentGroupId = getGroupId();
    if (currentGroupId == null || getPayGroup() != null) {
      return false;
    }
    ErrorLogger.report(new NullGroupException(SessionManager.getUid(), currentGroupId));
    return true;
  }

  /**
   * Takes the id and the group from the given object, with no provider lookup and no updateUI
   * call. A null argument is ignored.
   */
  protected void setPayGroup(PayGroup payGroup) {
    if (payGroup != null) {
      this.groupId = payGroup.getId();
      this.payGroup = payGroup;
    }
  }

  public String getGroupId() {
    return this.groupId;
  }

  public PayGroup getPayGroup() {
    return this.payGroup;
  }

  protected void initExtras(@NonNull Bundle bundle) {
    super.initExtras(bundle);
    if (bundle.containsKey("groupId")) {
      String extraGroupId = BundleExtras.getGroupId(bundle);
      this.groupId = extraGroupId;
      this.payGroup = PayGroupProvider.getPayGroup(extraGroupId);
    }
  }

  protected void onCreated(@Nullable Bundle bundle) {
    // Replays a non-null saved bundle through onRestoreInstanceState, which reloads the id and the
    // group.
    if (bundle != null) {
      onRestoreInstanceState(bundle);
    }
  }

  public void onRefreshActivity() {
    super.onRefreshActivity();
    this.payGroup = PayGroupProvider.getPayGroup(getGroupId());
    updateUI();
  }

  protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    this.groupId = BundleExtras.getGroupId(bundle);
    this.payGroup = PayGroupProvider.getPayGroup(getGroupId());
  }

  protected void onResume() {
    super.onResume();
    // The lookup on every resume replaces any group set through setPayGroup with the provider's
    // current copy for that id.
    this.payGroup = PayGroupProvider.getPayGroup(getGroupId());
    updateUI();
  }

  protected void onSaveInstanceState(Bundle bundle) {
    // Saved under the same groupId key that initExtras looks for.
    bundle.putString("groupId", getGroupId());
    super.onSaveInstanceState(bundle);
  }

  @CallSuper
  public void updateUI() {
    if (isGroupInvalid()) {
      ErrorDialog.showErrorDialogFinish(this, StringIds2.groupErrorTitle, StringIds2.groupErrorMessage);
    }
  }
}
