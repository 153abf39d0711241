/*
 * Shows the result screen after a person-to-person request or a split bill, choosing texts, title
 * and Lottie animation in onCreated from the "isSplitBill" extra and the pay group. The Launcher
 * puts amount, phone number, link and flag into the intent, and initExtras reads them back into
 * fields that the Icicle delegate also saves and restores. Sharing hides the buttons, shows share
 * texts and the logo, waits for the next layout pass, captures the whole window as a bitmap, hands
 * it to ShareHelper and then restores the normal views. Views are fetched through getCachedView,
 * which keeps each findViewById result.
 */
package com.welbebex.core.ui.flow.success.v3.p2p;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.airbnb.lottie.LottieAnimationView;
import com.welbebex.core.R;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.apprating.AppRatingDialogActivity;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.ext.actions.ScreenshotSaver;
import com.welbebex.core.utils.ext.share.ShareHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * class to show the user the status of the request that has been processed
 * To start this activity, use the launcher object.
 */
public final class RequestP2PSuccessActivity extends BaseGroupActivity implements View.OnClickListener {

    /*
     * Fields --------------------------------------------------------------------------------------
     */

    public static final RequestP2PSuccessActivity.Launcher launcher = new RequestP2PSuccessActivity.Launcher();

    /**
     * Formatted amount with currency; stays null when there is no pay group, and every placeholder
     * replacement then substitutes an empty string. Public so the Icicle delegate can read and
     * write it directly.
     */
    public String amountText;

    /**
     * Subtitle shown before sharing, kept so showSuccessViews can put it back after the
     * screenshot.
     */
    private String subtitleText = "";

    /**
     * Read from the "isSplitBill" extra in onCreated, default false; it picks the split-bill
     * texts, animation, share caption and the exit path in onLater.
     */
    private boolean splitBill;

    // views looked up by id, cached after the first lookup
    private HashMap<Integer, View> viewCache;

    /*
     * Icicled fields ------------------------------------------------------------------------------
     */

    public double amount;

    /**
     * Public, like amount and shareLink, because the Icicle delegate assigns these fields
     * directly.
     */
    public String phoneNumber;

    public String shareLink;

    /*
     * Activity Life Cycle - Overrides -------------------------------------------------------------
     */

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject properties = super.getPropertiesFor(event);

        // For the RequestShare event the request amount is added; any other event, or null,
        // returns the parent's properties unchanged.
        if (event != null) {
            switch (event) {
                case RequestShare:
                    properties.put("Request Amount", amount);
                    break;
            }
        }

        return properties;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);

        // Keys match those the Launcher writes; a missing "amount" reads as 0.0 and missing
        // strings as null.
        amount = extras.getDouble("amount");
        phoneNumber = extras.getString("phoneNum");
        shareLink = extras.getString("link");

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
    public void updateUI() {
        // Nothing to do here...
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity instead of the default back handling, since super is not
        // called.
        MainActivity.launch(this, true);
    }

    /*
     * Public Methods ------------------------------------------------------------------------------
     */

    @Override
    protected int getLayoutId() {
        return R.layout.activity_request_p2p_success;
    }

    /**
     * The map is created on first use and each view is found once and kept by id. A null result is
     * stored too, but because get then returns null the lookup is repeated on the next call.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /*
     * Private Methods -----------------------------------------------------------------------------
     */

    /**
     * called after share button is clicked
     * updates the views with the proper content for sharing and shares them via {@link ShareHelper}
     */
    public void onShare() {
        // Tracking and the view changes happen now; the capture and share run later from the
        // layout listener set up in shareScreenshot.
        AnalyticsTracker.track(this, AnalyticsEvent.RequestShare);
        showSharedState();
        shareScreenshot();
    }

    private String getRequestSubtitle() {
        String groupTitle = getGroupTitle2();

        // Fills the request subtitle template: "[X]" becomes the formatted amount (empty when
        // null) and "[Y]" the group title, so with "$5.00" and "Trip" both placeholders get those
        // texts.
        String subtitleText = getString(R.string.success_request_p2p_subtitle);
        subtitleText = subtitleText.replace("[X]", amountText == null ? "" : amountText);
        subtitleText = subtitleText.replace("[Y]", groupTitle);

        return subtitleText;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        super.onCreated(savedInstanceState);

        SyncTrigger.enqueueSync(this);

        ((PbButton) getCachedView(R.id.reqP2p_success_share_btn)).setOnClickListener(this);
        ((PbButton) getCachedView(R.id.reqP2p_success_later_btn)).setOnClickListener(this);

        // amountText is formatted only when a pay group exists; the split-bill subtitle and the
        // share texts later read it.
        if (getPayGroup() != null) {
            boolean layoutLtr = LanguageUtils.isLayoutLtr(this);
            amountText = CurrencyFormatter.formatWithCurrency(amount, getPayGroup().currency, layoutLtr);
            // set the title group on title
            if (splitBill) {
                ((PbTextView) getCachedView(R.id.reqP2p_success_groupTitle_tv)).setText(GroupRepository.getGroupTitle(this, getPayGroup()));
            } else {
                ((PbTextView) getCachedView(R.id.reqP2p_success_groupTitle_tv)).setText(getManagerName());
            }
        }

        // The flag stays false when there are no extras or the key is absent.
        if (getExtras() != null) {
            splitBill = getExtras().getBoolean("isSplitBill", false);
        }

        // Split bill replaces title, group title, subtitle, animation, bottom text and both button
        // labels; the request path changes only subtitle and animation, leaving the layout's other
        // texts as they are.
        if (splitBill) {
            ((PbTextView) getCachedView(R.id.reqP2p_success_groupTitle_tv)).setText(R.string.split_success_group_title);
            ((PbTextView) getCachedView(R.id.reqP2p_success_title_tv)).setText(R.string.split_success_title);
            subtitleText = getString(R.string.split_success_text);
            if (subtitleText.contains("[X]")) {
                subtitleText = subtitleText.replace("[X]", amountText == null ? "" : amountText);
            }
            ((PbTextView) getCachedView(R.id.reqP2p_success_subTitle_tv)).setText(subtitleText);
            ((LottieAnimationView) getCachedView(R.id.reqP2p_success_anim_tv)).setAnimation("banana.json");
            ((LottieAnimationView) getCachedView(R.id.reqP2p_success_anim_tv)).playAnimation();
            ((PbTextView) getCachedView(R.id.reqP2p_success_textBottom)).setText(R.string.split_success_bottom_text);
            ((PbButton) getCachedView(R.id.reqP2p_success_share_btn)).setText(R.string.split_success_share_button);
            ((PbButton) getCachedView(R.id.reqP2p_success_later_btn)).setText(R.string.split_success_later_button);
            // Sent on every onCreated that takes the split-bill path.
            AnalyticsTracker.track(this, AnalyticsEvent.SplitBillSuccessScreen);
        } else {
            subtitleText = getRequestSubtitle();
            ((PbTextView) getCachedView(R.id.reqP2p_success_subTitle_tv)).setText(subtitleText);
            ((LottieAnimationView) getCachedView(R.id.reqP2p_success_anim_tv)).setAnimation("request.json");
            ((LottieAnimationView) getCachedView(R.id.reqP2p_success_anim_tv)).playAnimation();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are matched by identity against the cached button instances that were registered
        // as listeners in onCreated.
        if (view == (PbButton) getCachedView(R.id.reqP2p_success_share_btn)) {
            onShare();
        } else if (view == (PbButton) getCachedView(R.id.reqP2p_success_later_btn)) {
            onLater();
        }
    }

    public static void launchRequestSuccess(BaseActivity activity, String groupId, double amount, String phoneNum, String shareLink, boolean isSplitBill) {
        launcher.launch(activity, groupId, amount, phoneNum, shareLink, isSplitBill);
    }

    /**
     * The private constructor makes the static launcher field the only instance.
     */
    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Extra keys written here must stay in step with initExtras and the "isSplitBill" read in
         * onCreated; "groupId" is not read anywhere in this class.
         */
        public void launch(BaseActivity activity, String groupId, double amount, String phoneNum, String shareLink, boolean isSplitBill) {
            Intent intent = new Intent(activity, RequestP2PSuccessActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("amount", amount);
            intent.putExtra("phoneNum", phoneNum);
            intent.putExtra("link", shareLink);
            intent.putExtra("isSplitBill", isSplitBill);
            activity.startActivity(intent);
        }
    }

    private String getGroupTitle2() {
        return GroupRepository.getGroupTitle(this, getPayGroup());
    }

    /**
     * Dereferences getPayGroup() without a check, so callers need a pay group to be present.
     */
    private String getManagerName() {
        return getPayGroup().getManagerName();
    }

    /**
     * Prepares the screen for the screenshot: buttons and bottom text gone, logo shown,
     * share-specific subtitle and group title set. Only the request path changes the title.
     */
    private void showSharedState() {
        ((PbButton) getCachedView(R.id.reqP2p_success_share_btn)).setVisibility(View.GONE);
        ((PbTextView) getCachedView(R.id.reqP2p_success_textBottom)).setVisibility(View.GONE);
        ((PbButton) getCachedView(R.id.reqP2p_success_later_btn)).setVisibility(View.GONE);

        String newSubtitleText;

        if (splitBill) {
            newSubtitleText = getString(R.string.split_image_share_subtitle_text);
            if (newSubtitleText.contains("[X]")) {
                newSubtitleText = newSubtitleText.replace("[X]", amountText == null ? "" : amountText);
            }
        } else {
            newSubtitleText = getString(R.string.success_request_p2p_subtitle_after_share);
            if (newSubtitleText.contains("[X]")) {
                newSubtitleText = newSubtitleText.replace("[X]", amountText == null ? "" : amountText);
            }
            // In the request share text "[X]" gets the amount and "[Y]" the manager name.
            if (newSubtitleText.contains("[Y]")) {
                newSubtitleText = newSubtitleText.replace("[Y]", getManagerName());
            }
            ((PbTextView) getCachedView(R.id.reqP2p_success_title_tv)).setText(R.string.success_request_p2p_title_after_share);

        }

        ((PbTextView) getCachedView(R.id.reqP2p_success_subTitle_tv)).setText(newSubtitleText);

        ((PbTextView) getCachedView(R.id.reqP2p_success_groupTitle_tv)).setText(getGroupTitle2());

        findViewById(R.id.logo).setVisibility(View.VISIBLE);
    }

    private void shareScreenshot() {
        // The capture waits for a global layout pass on the logo's tree, so the visibility and
        // text changes from showSharedState are laid out before the bitmap is taken.
        findViewById(R.id.logo).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removing the listener makes the capture and share run once;
                    // removeOnGlobalLayoutListener exists only from API 16, hence the version
                    // check.
                    findViewById(R.id.logo).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // The decor root covers the whole window, so the bitmap includes everything drawn
                // in it at its full height and width.
                View view = getWindow().getDecorView().getRootView();
                Bitmap b = ScreenshotSaver.captureView(view, view.getHeight(), view.getWidth());
                String captureTxt;
                if (splitBill) {
                    captureTxt = getString(R.string.share_scn_group_opened);
                } else {
                    captureTxt = getString(R.string.share_scn_request);
                }
                ShareHelper.share(RequestP2PSuccessActivity.this, b, captureTxt);
                // The views are restored right after ShareHelper.share returns, whatever the
                // outcome of the share.
                showSuccessViews();
            }
        });
    }

    /**
     * Split bill returns to the group screen and a request may show the rating prompt; either way
     * this screen is finished.
     */
    private void onLater() {
        if (splitBill) {
            GroupActivityV3.startAfterSplitSuccess(this, getGroupId(), true);
        } else {
            AppRatingDialogActivity.maybeShowRating(this);
        }
        finish();
    }

    /**
     * Undoes showSharedState: buttons and bottom text return, the logo is hidden and the saved
     * subtitle restored, while the group title becomes the manager name and the title the request
     * title in both modes.
     */
    private void showSuccessViews() {
        ((PbButton) getCachedView(R.id.reqP2p_success_share_btn)).setVisibility(View.VISIBLE);
        ((PbTextView) getCachedView(R.id.reqP2p_success_textBottom)).setVisibility(View.VISIBLE);
        ((PbButton) getCachedView(R.id.reqP2p_success_later_btn)).setVisibility(View.VISIBLE);

        findViewById(R.id.logo).setVisibility(View.GONE);

        ((PbTextView) getCachedView(R.id.reqP2p_success_subTitle_tv)).setText(subtitleText);
        ((PbTextView) getCachedView(R.id.reqP2p_success_groupTitle_tv)).setText(getManagerName());
        ((PbTextView) getCachedView(R.id.reqP2p_success_title_tv)).setText(R.string.success_request_p2p_title);
    }
}
