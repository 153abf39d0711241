/*
 * Shows one group's details through a single GroupDetailsFragment. The fragment is added once,
 * tagged "details", and every other method looks it up by that tag. The activity forwards menu
 * actions, date picks, picked images and activity results to it; results for codes 8005, 8006 and
 * 11000 arrive through the GroupDetailsActivity$$Aftermath delegate. A camera or gallery image is
 * uploaded, and its URL is then sent in a local "update_data" broadcast before a sync is queued.
 * Back and up both check the fragment for unsaved changes before leaving, and onResume closes the
 * screen for a P2P group.
 */
package com.welbebex.core.ui.group;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import timber.log.Timber;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.welbebex.core.AnimIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.image.upload.ImageUploader;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.CouponsRoute;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponRequest;
import com.welbebex.core.network.api2.routes.feedback.coupons.CouponResponse;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupParcel;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.advanced.AdvancedGroupSettingsActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.details.GroupDetailsFragment;
import com.welbebex.core.ui.group.details.GroupMemberActions;
import com.welbebex.core.ui.group.mute.GroupMuteDialogActivity;
import com.welbebex.core.ui.group.mute.GroupMuteHelper;
import com.welbebex.core.ui.images.ImagePickerDialog;
import com.welbebex.core.ui.images.ImagePreviewActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.datepicker.DatePickerFragment;
import com.welbebex.core.utils.device.KeyboardUtils;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupNavigator;
import com.welbebex.core.utils.ext.actions.PayGroupArchiver;

import java.security.SignatureException;

import org.michaelevans.aftermath.OnActivityResult;

import retrofit2.Call;

/**
 * Activity that displays and allows editing of a {@link PayGroup}'s
 * details.
 *
 * @see GroupDetailsFragment
 */
public class GroupDetailsActivity extends BaseGroupActivity
    implements ImagePickerDialog.ImagePickerCallback, DatePickerFragment.DateChangedListener,
               GroupDetailsFragment.GroupDetailsCallbacks {

  /**
   * Set to true once the server accepts a coupon in onCouponApplied; nothing in this class resets
   * it.
   */
  private boolean couponApplied;
  /**
   * Coupon id taken from the last RESULT_OK coupon result; it is null if that result had no
   * "couponId" extra.
   */
  private String couponId;
  /**
   * Read from the "focusDesc" extra in initExtras (default false) and passed to
   * GroupDetailsFragment.newInstance when the fragment is first created.
   */
  private boolean focusDesc;

  @BindView(ViewIds.toolbar) Toolbar mToolbar;

  /**
   * Returns early when the layout has no fragment container, or when a "details" fragment already
   * exists (for example one restored by the FragmentManager), so the fragment is never added
   * twice.
   */
  private void addDetailsFragment(boolean scrollToMembers) {
    if (findViewById(ViewIds.fragmentContainer) == null || getDetailsFragment() != null) {
      return;
    }

    final GroupDetailsFragment details = GroupDetailsFragment.newInstance(focusDesc);
    details.setCallbacks(this);

    // The fragment's arguments are this activity's intent extras, such as groupId, focusDesc and
    // notificationId, plus the scrollToMembers flag.
    Bundle extras = getIntent().getExtras();
    extras.putBoolean("scrollToMembers", scrollToMembers);
    details.setArguments(extras);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(AnimIds.enterAnim, AnimIds.exitAnim, AnimIds.enterAnim, AnimIds.exitAnim);
    // The "details" tag is what getDetailsFragment and the save menu item search for, so it must
    // match those lookups.
    transaction.replace(ViewIds.fragmentContainer, details, "details");
    transaction.commit();
  }

  /**
   * open Image preview
   */
  private void openImagePreview() {
    Intent intent = new Intent(this, ImagePreviewActivity.class);
    intent.putExtra("groupId", getGroupId());
    startActivity(intent);
  }

  private void shareGroup() {
    PayGroupArchiver.confirmArchive(this, getPayGroup(), null);
  }

  private void openGroupEditor() {
    GroupMemberActions.showMemberOptions(this, getGroupId());
  }

  /**
   * Sends the uploaded image URL as "customData" in a local "update_data" broadcast. It then
   * refreshes the menu and title through onFragmentDetached and queues a sync with mApp.
   */
  private void broadcastDataUpdate(String cData) {
    Intent intent = new Intent("update_data");
    intent.putExtra("customData", cData);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    onFragmentDetached();
    SyncTrigger.enqueueSync(mApp);
  }

  /**
   * A notificationId extra of 0 or more means the screen was opened from a notification; -1 stands
   * for a missing extra. In that case it first opens GroupActivityV3 for the same group. It
   * navigates up directly when the task need not be recreated and the intent has no action;
   * otherwise it starts a new task with the parent stack. In every case it then falls through to
   * the inherited back handling.
   */
  private void handleBackNavigation() {
    if (getExtras().getInt("notificationId", -1) >= 0) {
      final Intent intent = new Intent(this, GroupActivityV3.class);
      intent.putExtra("groupId", getGroupId());
      if (!NavUtils.shouldUpRecreateTask(this, intent) && getIntent().getAction() == null) {
        NavUtils.navigateUpTo(this, intent);
      } else {
        TaskStackBuilder b = TaskStackBuilder.create(this);
        b.addNextIntentWithParentStack(intent);
        b.startActivities();
      }
    }
    super.onBackPressed();
  }

  /**
   * True only when the group is loaded and isMaybe is false for the signed-in phone number.
   */
  private boolean hasValidPayGroup() {
    return getPayGroup() != null && !getPayGroup().isMaybe(SessionManager.getPhoneNum());
  }

  /**
   * Passes only the group id, so focusDesc falls back to false in initExtras. A null activity is
   * ignored, but g must not be null.
   */
  public static void start(BaseActivity activity, PayGroup g) {
    if (activity == null) return;

    final Intent intent = new Intent(activity, GroupDetailsActivity.class);
    intent.putExtra("groupId", g.getId());
    activity.startActivity(intent);
  }

  /**
   * Like start, but also passes focusDesc, which reaches the fragment through initExtras.
   */
  public static void startWithFocus(BaseActivity activity, PayGroup g, boolean focusDesc) {
    if (activity == null) return;

    final Intent intent = new Intent(activity, GroupDetailsActivity.class);
    intent.putExtra("groupId", g.getId());
    intent.putExtra("focusDesc", focusDesc);
    activity.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return LayoutIds.groupDetailsLayout;
  }

  /**
   * The base class reads its extras first; this method then adds the focusDesc flag.
   */
  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    focusDesc = extras.getBoolean("focusDesc", false);
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  /**
   * Forwards the picked date to the fragment with a null picker view; this needs the "details"
   * fragment to exist.
   */
  @Override public void onDateSet2(int year, int monthOfYear, int dayOfMonth) {
    getDetailsFragment().onDateSet(null, year, monthOfYear, dayOfMonth);
  }

  /**
   * On RESULT_OK it reads the flags DATA1 to DATA7, and any missing flag counts as false. It
   * passes them to the fragment preview in the order that method takes them: DATA6, DATA7, DATA1,
   * DATA5, DATA3, DATA4.
   */
  @OnActivityResult(8005) public void onAdvancedSettingsResult(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      final boolean limit = data.getBooleanExtra("DATA1", false);
      final boolean renew = data.getBooleanExtra("DATA2", false);
      final boolean cycle = data.getBooleanExtra("DATA3", false);
      final boolean anon = data.getBooleanExtra("DATA4", false);
      final boolean custom = data.getBooleanExtra("DATA5", false);
      final boolean autosubmit = data.getBooleanExtra("DATA6", false);
      final boolean limitusers = data.getBooleanExtra("DATA7", false);

      GroupDetailsFragment f = getDetailsFragment();
      // The isAdded check means a detached fragment is not updated, but the fragment itself is
      // assumed to be non-null.
      if (f.isAdded()) {
        f.updateAdvancedPreview(autosubmit, limitusers, limit, custom, cycle, anon);
      }
    }
  }

  /**
   * When the fragment has unsaved edits, it asks for confirmation instead of leaving; onUpClicked
   * makes the same check.
   */
  @Override public void onBackPressed() {
    if (getDetailsFragment().hasUnsavedChanges()) {
      getDetailsFragment().showExitConfirmation();
    } else {
      handleBackNavigation();
    }
  }

  /**
   * On RESULT_OK it sends a CouponRequest with action "edit" for this group and the returned
   * couponId to the coupons route. On success it marks couponApplied, queues a sync and shows the
   * promotion loading state if the fragment exists. A network failure and a server-reported error
   * both show the couponError dialog.
   */
  @OnActivityResult(8006) public void onCouponApplied(int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      Bundle extras = data.getExtras();
      couponId = extras.getString("couponId", null);
      String title = extras.getString("title", null);
      // If building the request or the service throws SignatureException, the error goes to
      // SignatureErrorReporter and no request is sent.
      try {
        CouponRequest request = new CouponRequest(mApp,
            getGroupId(), couponId, "edit");
        PayBoxCallback<CouponResponse> callback = new PayBoxCallback<>(this,
            new PayBoxCallback.Listener.DefaultListener<CouponResponse>() {
              @Override public void onSuccess(CouponResponse response) {
                super.onSuccess(response);
                couponApplied = true;
                SyncTrigger.enqueueSync(getBaseContext());
                if (getDetailsFragment() != null) getDetailsFragment().showPromotionLoading();
              }

              @Override public void onFailure(Call<PayBoxResponse<CouponResponse>> call,
                  Throwable t) {
                super.onFailure(call, t);
                ErrorDialog.showErrorDialog(GroupDetailsActivity.this, WelbeBexAssets.getHostTitle(),
                    StringIds2.couponError);
              }

              @Override public boolean onPayBoxError(PayBoxResponse<CouponResponse> response) {
                ErrorDialog.showErrorDialog(GroupDetailsActivity.this, WelbeBexAssets.getHostTitle(),
                    StringIds2.couponError);
                return true;
              }
            });
        ApiServiceFactory.create2(this, CouponsRoute.class).onConsumeCoupon(request).enqueue(callback);
      } catch (SignatureException e) {
        SignatureErrorReporter.reportSignatureError(e, this);
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(MenuIds.groupDetailsMenu, menu);
    return true;
  }

  /**
   * Turns on the up arrow, home icon and title, then adds the details fragment without scrolling
   * to the members.
   */
  @Override protected void onCreated(Bundle state) {
    super.onCreated(state);
    final ActionBar bar = getSupportActionBar();
    bar.setDisplayHomeAsUpEnabled(true);
    bar.setDisplayShowHomeEnabled(true);
    bar.setDisplayShowTitleEnabled(true);
    addDetailsFragment(false);
  }

  /**
   * Each handled item returns true. Home goes through onUpClicked, so the toolbar's up button also
   * gets the unsaved-changes check. Save looks up the "details" fragment by tag and calls it
   * directly.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    final int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      onUpClicked();
      return true;
    }
    if (itemId == ViewIds.saveMenuItem) {
      final GroupDetailsFragment details =
          (GroupDetailsFragment) getSupportFragmentManager().findFragmentByTag("details");
      details.saveGroupChanges();
      return true;
    }
    if (itemId == ViewIds.muteMenuItem) {
      GroupMuteDialogActivity.start24(this, getGroupId());
      return true;
    }
    if (itemId == ViewIds.unmuteMenuItem) {
      GroupMuteHelper.unmuteGroup(this, getGroupId(), null);
      return true;
    }
    if (itemId == ViewIds.editMenuItem) {
      openGroupEditor();
      return true;
    }
    if (itemId == ViewIds.shareMenuItem) {
      shareGroup();
      return true;
    }
    if (itemId == ViewIds.photoMenuItem) {
      openImagePreview();
      return true;
    }
    // The advanced item opens the settings screen, then continues on to
    // super.onOptionsItemSelected.
    if (itemId == ViewIds.advancedMenuItem) {
      openAdvancedSettings(item);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Only the save item can become visible, and only for a manager of an active group; every other
   * item listed here is hidden. getPayGroup must be non-null here, because isActive is called on
   * it directly.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    final boolean hasPayGroup = hasValidPayGroup();
    final boolean active = getPayGroup().isActive();
    final boolean muted = GroupMuteHelper.isMuted(getGroupId());
    final boolean manager = isManager(SessionManager.getPhoneNum());
    menu.findItem(ViewIds.hiddenMenuItemOne).setVisible(false);
    menu.findItem(ViewIds.saveMenuItem).setVisible(manager && active);
    menu.findItem(ViewIds.hiddenMenuItemTwo).setVisible(false);
    menu.findItem(ViewIds.photoMenuItem).setVisible(false);
    menu.findItem(ViewIds.editMenuItem).setVisible(false);
    menu.findItem(ViewIds.shareMenuItem).setVisible(false);
    menu.findItem(ViewIds.muteMenuItem).setVisible(false);
    menu.findItem(ViewIds.unmuteMenuItem).setVisible(false);
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public void onRefreshActivity() {
    super.onRefreshActivity();
  }

  /**
   * The parcel is used only when the result is RESULT_OK and the fragment is added. For example,
   * RESULT_CANCELED gives a null group, so setEditRequest is skipped.
   */
  @OnActivityResult(11000) public void onRequiredAmountResult(int resultCode, Intent data) {
    final GroupDetailsFragment d = getDetailsFragment();
    PayGroupParcel group =
        (resultCode != Activity.RESULT_OK || !d.isAdded()) ? null : (PayGroupParcel) data.getParcelableExtra("payGroup");
    if (group != null) d.setEditRequest(group);
  }

  /**
   * The title is set again on every resume from the manager check, so a role change shows when the
   * user returns. A P2P group is logged as a PayBoxException and the activity finishes.
   */
  @Override protected void onResume() {
    super.onResume();
    setTitle(isManager(SessionManager.getPhoneNum())
        ? StringIds2.managerTitle
        : StringIds2.memberTitle);

    if (getPayGroup().isP2PGroup()) {
      ErrorLogger.logException(new PayBoxException("GroupDetailsActivity opened with p2p group id. activity force closed."));
      finish();
    }
  }

  /**
   * Hides the keyboard first, then uses the same unsaved-changes check as onBackPressed.
   */
  @Override protected void onUpClicked() {
    KeyboardUtils.hideKeyboard(getCurrentFocus());

    if (getDetailsFragment().hasUnsavedChanges()) {
      getDetailsFragment().showExitConfirmation();
    } else {
      handleBackNavigation();
    }
  }

  /**
   * Opens the image picker. A picked image comes back through onCameraImage or onGalleryImage, and
   * both of them call uploadImage.
   */
  public void onUpdatePhoto(View view) {
    mImagePickerDialog = ImagePickerDialog.create(this, false, false, true);
  }

  /**
   * A path starting with "http" is refused with an error dialog and a log entry. Any other path
   * shows a status-bar dialog and is uploaded. On success the dialog is dismissed if
   * canDismissDialog allows it, and the URL is broadcast.
   */
  private void uploadImage(final String imageUri) {
    Timber.d("Trying to upload image");
    if (imageUri.startsWith("http")) {
      ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.httpPhotoError);
      ErrorLogger.log("Tried uploading http photo");
    } else {
      Timber.d("Showing 'loading' dialog");
      // Reuses a dialog that is already showing, so repeated uploads do not stack dialogs.
      if (mDialog == null || !mDialog.isShowing()) {
        mDialog = DialogFactory.showStatusBarDialog(this, new Runnable() {
          @Override public void run() {
          }
        });
      }
      Timber.d("initiating image upload callback");
      ImageUploader.uploadPicture(this, imageUri, new ImageUploader.UploadCallback() {
        @Override public void onUploaded(String url) {
          if (canDismissDialog()) {
            mDialog.dismiss();
          }

          broadcastDataUpdate(url);
        }

        @Override public void onFailed(final Throwable throwable) {
          // The failure path moves to the UI thread before it dismisses the dialog and shows the
          // Toast.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              showUploadError(throwable);
            }
          });
        }

        private void showUploadError(final Throwable throwable) {
          mDialog.dismiss();
          ErrorLogger.logException(throwable);
          Toast.makeText(GroupDetailsActivity.this, StringIds2.photoUploadError, Toast.LENGTH_SHORT).show();
        }
      });
    }
  }

  /**
   * Invalidating the menu makes onPrepareOptionsMenu check the save item's visibility again.
   */
  @Override public void onFragmentAttached() {
    supportInvalidateOptionsMenu();
    getSupportActionBar().setDisplayShowTitleEnabled(true);
  }

  @Override public void onFragmentDetached() {
    supportInvalidateOptionsMenu();
    getSupportActionBar().setDisplayShowTitleEnabled(true);
  }

  /**
   * Refreshes the menu and registers this activity again as the fragment's callbacks. If the group
   * is missing, it shows an error dialog that finishes the activity. The fragment must exist,
   * because setCallbacks runs before the null check.
   */
  @Override public void updateUI() {
    PayGroup g = getPayGroup();
    supportInvalidateOptionsMenu();
    getDetailsFragment().setCallbacks(this);
    if (g == null) {
      ErrorDialog.showErrorDialogFinish(this, getString(WelbeBexAssets.getHostTitle()),
          getString(StringIds2.missingGroupError));
    }
  }

  @Override public void onCameraImage(String path) {
    uploadImage(path);
  }

  /**
   * A Facebook pick has no effect on this screen.
   */
  @Override public void onFacebookPicked() {

  }

  @Override public void onGalleryImage(String path) {
    uploadImage(path);
  }

  /**
   * Opens the group screen, then finishes so that back does not return to these details.
   */
  @Override public void onGroupJoined() {
    GroupNavigator.openGroup(this, getGroupId(), null, null);
    finish();
  }

  /**
   * Returns null before the fragment is added or when the layout has no container; several callers
   * use the result without a null check.
   */
  public GroupDetailsFragment getDetailsFragment() {
    return (GroupDetailsFragment) getSupportFragmentManager().findFragmentByTag("details");
  }

  /**
   * Starts AdvancedGroupSettingsActivity in edit mode for this group.
   */
  public void openAdvancedSettings(MenuItem item) {
    AdvancedGroupSettingsActivity.startForEdit(this, getGroupId());
  }
}
