/*
 * Screen that asks the user to update the app. It is started with a VersionStatus in the
 * "customData" extra. initExtras reads that status, and each onResume chooses the message for it.
 * For a forced update the "later" button is hidden, so only update-now remains. "Later" just
 * finishes the screen, and "update now" hands off to AppUpdater.
 */
package com.welbebex.core.ui.update;

import com.welbebex.core.ViewIds;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ext.AppUpdater;

public class UpdateAppActivity extends BaseActivity {

  public static void launch(BaseActivity parent, VersionManager.VersionStatus versionStatus) {
    Intent intent = new Intent(parent, UpdateAppActivity.class);
    intent.putExtra("customData", versionStatus);
    // Started without a request code, so no result is returned to the parent.
    parent.startActivity(intent);
  }

  @BindView(ViewIds.later)
  TextView mLater;
  @BindView(ViewIds.body)
  TextView mTextView;

  /**
   * Also saved and restored through the generated Icicle delegate under its own key.
   */
  protected VersionManager.VersionStatus versionStatus;

  @Override
  protected int getLayoutId() {
    return LayoutIds.updateApp;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) { }

  @Override
  protected void initExtras(Bundle savedInstanceState) {
    super.initExtras(savedInstanceState);
    versionStatus = (VersionManager.VersionStatus) savedInstanceState.getSerializable("customData");
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The switch runs on every resume, so the text is reapplied after returning from the updater.
    // VERSION_OK matches no case and leaves the layout's default text.
    switch (versionStatus) {
      case UPDATE_FORCED:
        // GONE, not INVISIBLE, removes the button from layout so the user cannot postpone a forced
        // update.
        mLater.setVisibility(View.GONE);
        mTextView.setText(StringIds2.updateForced);
        break;
      case UPDATE_AVAILABLE: {
        mTextView.setText(StringIds2.updateAvailable);
        break;
      }
    }
  }

  @OnClick(ViewIds.later)
  public void onUpdateLater(View view) {
    finish();
  }

  @OnClick(ViewIds.updateNow)
  public void onUpdateNow(View view) {
      AppUpdater.startUpdate(this);
  }

  /**
   * Returns false so the update prompt can be shown even to a user who is not logged in.
   */
  @Override
  public boolean shouldBeLoggedInForActivity() {
    return false;
  }

  @Override
  public boolean shouldPollInActivity() {
    return false;
  }
}
