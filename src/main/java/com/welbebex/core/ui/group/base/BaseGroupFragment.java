/*
 * Base fragment that keeps the id and the PayGroup of the group it shows. On first creation it
 * takes the id from a hosting BaseGroupActivity, or from the activity's intent for any other host.
 * After recreation it takes the id from the saved bundle instead. refreshGroup looks the group up
 * again, calls the onGroupRefreshed hook and then updateUI, and it runs on resume, after a sync
 * and after setPayGroup.
 */
package com.welbebex.core.ui.group.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseFragment;

public abstract class BaseGroupFragment extends BaseFragment implements GroupUiUpdater {
  private String groupId;
  private PayGroup payGroup;

  /**
   * getBaseActivity must return non-null here, because a null activity fails the instanceof test
   * and is then dereferenced in the else branch.
   */
  private void loadGroupFromActivity() {
    if (getBaseActivity() instanceof BaseGroupActivity) {
      this.groupId = ((BaseGroupActivity) getBaseActivity()).getGroupId();
    } else {
      this.groupId = getBaseActivity().getGroupIdFromIntent();
    }
    this.payGroup = PayGroupProvider.getPayGroup(getGroupId2());
  }

  public String getGroupId2() {
    return this.groupId;
  }

  public PayGroup getPayGroup() {
    return this.payGroup;
  }

  /**
   * Requires a loaded group. With a null group this throws NullPointerException.
   */
  public boolean isManager2(String uid) {
    return getPayGroup().isManager(uid);
  }

  /**
   * Empty hook that refreshGroup calls after reloading the group field and before updateUI.
   */
  protected void onGroupRefreshed() {
  }

  public void onActivityCreated(@Nullable Bundle bundle) {
    super.onActivityCreated(bundle);
  }

  public void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    // A saved bundle takes priority over the host activity, and the method returns early so the
    // activity is not consulted.
    if (bundle != null) {
      String savedGroupId = bundle.getString("groupId");
      this.groupId = savedGroupId;
      this.payGroup = PayGroupProvider.getPayGroup(savedGroupId);
      return;
    }
    loadGroupFromActivity();
  }

  public void onResume() {
    super.onResume();
    refreshGroup();
  }

  public void onSaveInstanceState(@NonNull Bundle bundle) {
    bundle.putString("groupId", getGroupId2());
    super.onSaveInstanceState(bundle);
  }

  public void onStart() {
    super.onStart();
  }

  public void onStop() {
    super.onStop();
  }

  public void onSyncDone() {
    super.onSyncDone();
    refreshGroup();
  }

  protected void refreshGroup() {
    this.payGroup = PayGroupProvider.getPayGroup(getGroupId2());
    onGroupRefreshed();
    updateUI();
  }

  /**
   * A null argument keeps the current id. In both cases refreshGroup then reloads the group by id,
   * so the field ends up holding the provider's copy rather than the passed object.
   */
  public void setPayGroup(PayGroup payGroup) {
    if (payGroup != null) {
      this.groupId = payGroup.getId();
      this.payGroup = payGroup;
    }
    refreshGroup();
  }
}
