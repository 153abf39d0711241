/*
 * Base activity for screens tied to one pay group, keeping a group id and the PayGroup that
 * PayGroupProvider returns for it. The id arrives from intent extras, a saved-state bundle or
 * setGroupId. The group object is looked up again on resume and on refresh, before updateUI runs.
 * When an id is set but no group is found, updateUI reports a NullGroupException and shows an
 * error dialog that finishes the activity, so subclasses that override it must call super.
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
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.BundleExtras;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupRepository;

public abstract class BaseGroupActivity extends BaseActivity implements GroupUiUpdater {
  protected String mGroupId;
  protected PayGroup mPayGroup;

  /**
   * True only when an id is present but the lookup returned no group. A null id counts as valid,
   * so screens without a group are not closed. Every call that returns true files a fresh error
   * report.
   */
  private boolean isGroupInvalid() {
    String groupId = getGroupId();
    if (groupId == null || getPayGroup() != null) {
      return false;
    }
    ErrorLogger.report(new NullGroupException(SessionManager.getUid(), groupId));
    return true;
  }

  public String getGroupId() {
    return this.mGroupId;
  }

  public String getGroupTitle() {
    return GroupRepository.getGroupTitleById(this, this.mGroupId);
  }

  public PayGroup getPayGroup() {
    return this.mPayGroup;
  }

  /**
   * The group is looked up only when the extras carry a groupId key. Otherwise both fields keep
   * their previous values.
   */
  protected void initExtras(@NonNull Bundle bundle) {
    super.initExtras(bundle);
    if (bundle.containsKey("groupId")) {
      String groupId = BundleExtras.getGroupId(bundle);
      this.mGroupId = groupId;
      this.mPayGroup = PayGroupProvider.getPayGroup(groupId);
    }
  }

  /**
   * A missing group means nobody counts as manager.
   */
  public boolean isManager(String uid) {
    if (getPayGroup() != null) {
      return getPayGroup().isManager(uid);
    }
    return false;
  }

  protected void onCreated(@Nullable Bundle bundle) {
    // Only a non-null saved bundle is replayed into onRestoreInstanceState, which reloads the id
    // and the group from it.
    if (bundle != null) {
      onRestoreInstanceState(bundle);
    }
  }

  public void onRefreshActivity() {
    super.onRefreshActivity();
    this.mPayGroup = PayGroupProvider.getPayGroup(getGroupId());
    updateUI();
  }

  protected void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    this.mGroupId = BundleExtras.getGroupId(bundle);
    this.mPayGroup = PayGroupProvider.getPayGroup(getGroupId());
  }

  protected void onResume() {
    super.onResume();
    // The group is fetched again on every resume, so updateUI checks the provider's current copy
    // rather than the one loaded at creation.
    this.mPayGroup = PayGroupProvider.getPayGroup(getGroupId());
    updateUI();
  }

  protected void onSaveInstanceState(Bundle bundle) {
    // Saved under the groupId key, which is the key initExtras checks for.
    bundle.putString("groupId", getGroupId());
    super.onSaveInstanceState(bundle);
  }

  protected void setGroupId(String groupId) {
    this.mGroupId = groupId;
    this.mPayGroup = PayGroupProvider.getPayGroup(groupId);
    // updateUI is posted to mHandler rather than called directly, so it runs on a later turn of
    // that handler's looper, after setGroupId returns.
    this.mHandler.post(new Runnable() {
      @Override
      public final void run() {
        BaseGroupActivity.this.updateUI();
      }
    });
  }

  @CallSuper
  public void updateUI() {
    if (isGroupInvalid()) {
      ErrorDialog.showErrorDialogFinish(this, StringIds2.groupErrorTitle, StringIds2.groupErrorMessage);
    }
  }
}
