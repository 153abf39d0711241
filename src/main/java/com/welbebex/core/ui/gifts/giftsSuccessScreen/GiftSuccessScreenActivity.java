/*
 * Hosts the gift success screen. start packs the gift details into intent extras and opens this
 * activity for result with request code 222. onCreated copies those extras into the
 * activity-scoped GiftSuccessViewModel and shows GiftSuccessScreenFragment, which reads the same
 * view model instance. The fragment calls back through ScreenCallbacks to save a screenshot. The
 * activity then checks the storage write permission and requests it when missing. Once the
 * permission is granted, either at once or in onRequestPermissionsResult, it saves the scroll view
 * that the fragment stored in the view model.
 */
package com.welbebex.core.ui.gifts.giftsSuccessScreen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ext.actions.ScreenshotSaver;
import com.welbebex.core.viewmodel.data.GiftSuccessViewModel;

public class GiftSuccessScreenActivity extends BaseActivity implements GiftSuccessScreenFragment.ScreenCallbacks {

    /**
     * Request code that ties the permission request in saveScreenshotWithPermission to the branch
     * in onRequestPermissionsResult that saves the screenshot.
     */
    private static final int REQUEST_EXTERNAL_STORAGE_SAVE = 111;

    private GiftSuccessViewModel viewModel;

    /**
     * Captures whatever scroll view the fragment last stored in the view model, so the fragment
     * must call setScrollView before this runs.
     */
    private void saveScreenshot() {
        String screenTitle = getString(StringIds2.gift_screenshot_title);
        String description = getString(StringIds2.gift_screenshot_description);
        ScreenshotSaver.saveScreenshot(viewModel.getScrollView(), this, screenTitle, description);
    }

    /**
     * The role is stored with putSerializable, which works because Java enums are Serializable.
     * Request code 222 is the code GiftReceiverActivity maps to onGiftSuccessResult.
     */
    public static void start(BaseActivity activity,
                             String name,
                             String amount,
                             String currency,
                             String greeting,
                             String url,
                             String groupId,
                             Role type) {
        Intent intent = new Intent(activity, GiftSuccessScreenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("greeting", greeting);
        bundle.putString("url", url);
        bundle.putString("name", name);
        bundle.putString("amount", amount);
        bundle.putString("currency", currency);
        bundle.putString("groupId", groupId);
        bundle.putSerializable("type", type);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 222);
    }

    /*
    Fragments
    ==============
    */
    private void showFragment(Fragment fragment, String tag) {
        // replace followed by addToBackStack(null) puts the fragment on the back stack as one
        // unnamed entry.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(ViewIds.fragment_container, fragment, tag);
        ft.addToBackStack(null);
        ft.commit();
    }

    /*
    Base Activity Implementation
    ============================
    */

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_fragment_container;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    protected void onUpClicked() {
        // Up navigation goes through the same back handling as the system back button.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        int count = getFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            getFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        GiftSuccessScreenFragment fragment = new GiftSuccessScreenFragment();
        // ViewModelProviders.of(this) scopes the view model to this activity, so the fragment's
        // of(getActivity()) lookup gets the same instance with these values already set.
        viewModel = ViewModelProviders.of(this).get(GiftSuccessViewModel.class);

        // Assumes the activity was opened through start; without extras the bundle is null and the
        // first getString throws NullPointerException.
        Bundle bundle = getIntent().getExtras();
        viewModel.setGiftName(bundle.getString("url"));
        viewModel.setMessage(bundle.getString("greeting"));
        viewModel.setSenderName(bundle.getString("name"));
        viewModel.setAmount(bundle.getString("amount"));
        viewModel.setButtonText(bundle.getString("currency"));
        viewModel.clearSelection(bundle.getString("groupId"));
        viewModel.setListener((Role) bundle.getSerializable("type"));
        showFragment(fragment, GiftSuccessScreenFragment.TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty grantResults array, as when the request is cancelled, counts as a denial and
        // shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // permission granted
            switch (requestCode) {
                case REQUEST_EXTERNAL_STORAGE_SAVE:
                    saveScreenshot();
                    break;
                default:
                    // do nothing
            }
        } else {
            // The toast is shown for a denied result of any request code, not only the screenshot
            // request.
            Toast.makeText(this, getString(StringIds2.storage_permission_denied), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void saveScreenshotWithPermission() {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission is already held the screenshot is saved at once; otherwise saving
        // waits for onRequestPermissionsResult with code 111.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE_SAVE
            );
        } else {
            saveScreenshot();
        }
    }

    public enum Role {
        Receiver, Sender
    }

}
