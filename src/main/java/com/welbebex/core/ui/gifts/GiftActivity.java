/*
 * Hosts the gift flow as a sequence of step fragments. A caller starts it through start18, which
 * packs the amount, currency, receiver name, avatar URL and pay group into intent extras, and the
 * getters read them back for the fragments and GiftFlowPresenter. The presenter decides which step
 * to show and calls showFragment, which pushes each step onto the back stack. Results from payment
 * screens (request codes 65 and 66) go back to the presenter, while code 222 ends the activity
 * with RESULT_OK. Pressing back on the first step ends it with RESULT_CANCELED instead.
 */
package com.welbebex.core.ui.gifts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelTracker;
import com.welbebex.core.gift.BasePresenter;
import com.welbebex.core.gift.GiftFlowPresenter;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.transactions.data.PayGroupData;
import com.welbebex.core.utils.gson.GsonProvider;
import com.welbebex.core.viewmodel.GiftViewModel;

import org.json.JSONObject;
import org.michaelevans.aftermath.OnActivityResult;

/**
 * The gift activity
 *
 */
public class GiftActivity extends BaseActivity
    implements GiftCategoryFragment.GiftCategoryFragmentListener, GiftBlessingFragment.GiftBlessingFragmentListener, GiftFlowPresenter.Navigator {

    /**
     * Built in onCreated with this activity passed as three of its collaborators, so it is null
     * before onCreated runs.
     */
    GiftFlowPresenter presenter;
    GiftViewModel viewModel;

    /**
     * Tag of the fragment last passed to showFragment; onBackPressed uses it to find the visible
     * step.
     */
    private String currentFragmentTag;

    /**
     * Starts the gift activity
     *
     * @param activity An instance of {@link BaseActivity}
     */
    public static void start18(BaseActivity activity, double amount, String currency, String giftReceiverName, String avatarUrl, PayGroupData paygroup) {
        Intent creator = new Intent(activity, GiftActivity.class);
        creator.putExtra("amount", amount);
        creator.putExtra("currency", currency);
        creator.putExtra("giftReceiverName", giftReceiverName);
        creator.putExtra("avatar_url", avatarUrl);
        // PayGroupData is stored as a Gson JSON string and parsed again in getPayGroupData, so the
        // extra holds a string rather than the object.
        creator.putExtra("json", GsonProvider.getGson().toJson(paygroup));
        // The caller gets request code 13000 back, with RESULT_OK after a successful gift or
        // RESULT_CANCELED when the user backs out of the first step.
        activity.startActivityForResult(creator, 13000);
    }

    @Override
    public void onGreetingsRequested() {
        presenter.showStep(GiftFlowPresenter.Step.Greetings);
    }

    @Override
    public void showFragment(Fragment fragment, String tag) {
        this.currentFragmentTag = tag;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(ViewIds.fragment_container, fragment, tag);
        // Each step adds one back stack entry, so an entry count of 1 in onBackPressed means only
        // the first step is on screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        JSONObject analyticsProperties = super.getPropertiesFor(event);
        switch (event) {
            case TransactionsChooseAmount:
                analyticsProperties.put("Transaction Type", MixpanelTracker.distinctId);
                analyticsProperties.put("Transaction Amount", getAmount());
                analyticsProperties.put("Gift", true);
                // True only when the view model exists and has no recipient id; with a null view
                // model this is false.
                analyticsProperties.put("Added Comment", viewModel != null && viewModel.getRecipientId() == null);
                break;
            default:
                break;
        }

        return analyticsProperties;
    }

    @Override
    protected void initExtras(Bundle bundle) {
        super.initExtras(bundle);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_gift;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Scoped to this activity, so fragments that ask ViewModelProviders for GiftViewModel with
        // their activity get this same instance.
        viewModel = ViewModelProviders.of(this).get(GiftViewModel.class);
        presenter = new GiftFlowPresenter(viewModel, this, this, this);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    protected void onUpClicked() {
        onBackPressed();
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // One entry left means the first step; popping it would leave the container empty, so the
        // activity closes and reports a cancel.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            setResult(Activity.RESULT_CANCELED);
            this.finish();
        } else {
            ((BasePresenter.View2) getSupportFragmentManager().findFragmentByTag(currentFragmentTag)).showError();
            getSupportFragmentManager().popBackStack();
        }
    }

    @OnActivityResult(65)
    public void onInternalPaymentResult(int resultCode, Intent data) {
        // The in-progress flag is cleared before the result is handled, whether or not the payment
        // went through.
        presenter.setPaymentInProgress(false);
        presenter.handleResult(resultCode, data);
    }

    @OnActivityResult(66)
    public void onExternalPaymentResult(int resultCode, Intent data) {
        presenter.setPaymentInProgress(false);
        presenter.handleResult(resultCode, data);
    }

    @OnActivityResult(222)
    public void onGiftSuccessResult(int resultCode, Intent data) {
        // RESULT_OK reaches the start18 caller under request code 13000.
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public void chooseAmount() {
        // The event is tracked before the gift is sent. getPropertiesFor adds the amount from the
        // extras to its properties.
        AnalyticsTracker.track(this, AnalyticsEvent.TransactionsChooseAmount);
        presenter.sendGift();
    }

    @Override
    public String getGiftReceiverName() {
        // Each getter below returns null, or 0 for the amount, when the activity has no extras or
        // the key is absent.
        if (getExtras() != null && getExtras().containsKey("giftReceiverName")) {
            return getExtras().getString("giftReceiverName");
        }
        return null;
    }

    @Override
    public double getAmount() {
        if (getExtras() != null && getExtras().containsKey("amount")) {
            return getExtras().getDouble("amount");
        }
        return 0;
    }

    @Override
    public String getCurrency() {
        if (getExtras() != null && getExtras().containsKey("currency")) {
            return getExtras().getString("currency");
        }
        return null;
    }

    @Override
    public String getAvatarUrl() {
        if (getExtras() != null && getExtras().containsKey("avatar_url")) {
            return getExtras().getString("avatar_url");
        }
        return null;
    }

    @Override
    public PayGroupData getPayGroupData() {
        if (getExtras() != null && getExtras().containsKey("json")) {
            // Each call parses a new PayGroupData from the JSON, so callers do not share one
            // instance.
            return GsonProvider.getGson().fromJson(getExtras().getString("json"), PayGroupData.class);
        }
        return null;
    }
}
