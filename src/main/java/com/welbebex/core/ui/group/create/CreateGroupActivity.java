/*
 * Keeps one GroupDraft for the whole wizard, taken from the "json" extra or made new, and exposes
 * it through getGroupData. Results from advanced settings and coupon input write into that same
 * draft. The pager moves only by code: Next asks the current page or advances, and Back steps back
 * a page before leaving. On the last step, createGroup copies the draft into a PayGroupRequest,
 * splits the chosen phones into users and others, and posts it. On success it stores the group,
 * enqueues a sync and opens the success screen.
 */
package com.welbebex.core.ui.group.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welbebex.core.R;
import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.enums.PaymentState;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.PayGroupResponse;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupImageRequest;
import com.welbebex.core.network.api2.routes.feedback.requests.PayGroupRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.ui.promotion.PromotionInputDialogActivity;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.flow.success.v3.group.CreateGroupSuccessActivity;
import com.welbebex.core.ui.group.create.fragments.CreateGroupBaseFragment;
import com.welbebex.core.ui.group.create.fragments.InviteContactsFragment;
import com.welbebex.core.ui.group.create.fragments.NextListener;
import com.welbebex.core.ui.images.ImagePickerDialog;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.datepicker.DatePickerFragment;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.gson.GsonProvider;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * The group wizard: details, amount / pay options, then members from contacts (CreateGroupPagerAdapter). Each
 * page checks its input in onNext and reports back through onItemSelected; after the last page the group is
 * posted with createEvent and the success screen is opened. The draft travels in the "json" extra.
 */
public class CreateGroupActivity extends BaseActivity implements CreateGroupBaseFragment.SelectionListener,
        InviteContactsFragment.ContactsChangeListener, DatePickerFragment.DateChangedListener, View.OnClickListener {

    /**
     * This is never null after onCreated, and it is the single object every page and result
     * handler reads and updates.
     */
    private GroupDraft groupData;
    private ViewPager2 pager;
    private CreateGroupPagerAdapter pagerAdapter;
    private ImagePickerDialog imagePicker;

    /** Static starters, named as the callers use them. */
    public static final class Companion {
        private Companion() {
        }

        public static void start(Activity activity, @Nullable ImageView icon, @Nullable GroupDraft groupDraft) {
            Intent intent = new Intent(activity, CreateGroupActivity.class);
            // A missing draft becomes a new GroupDraft(activity, 0). The draft always travels as
            // Gson JSON, so it must survive a round trip through GsonProvider.
            GroupDraft draft = groupDraft == null ? new GroupDraft(activity, 0) : groupDraft;
            intent.putExtra("json", GsonProvider.getGson().toJson(draft));
            // An icon adds a shared-element transition under the name "categoryIcon"; without one,
            // a plain start is used.
            if (icon != null) {
                activity.startActivity(intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, icon, "categoryIcon").toBundle());
            } else {
                activity.startActivity(intent);
            }
        }

        public static void launchWithGroup(Activity activity, @Nullable ImageView icon, @Nullable GroupDraft groupDraft) {
            // This is the same as start; it exists under the name callers use.
            start(activity, icon, groupDraft);
        }
    }

    public static void launch(Activity activity) {
        // Starts with no icon and no draft, so a new default draft is used.
        Companion.start(activity, null, null);
    }

    public static void launchWithGroup(BaseActivity activity, @Nullable ImageView icon, @Nullable GroupDraft groupDraft) {
        Companion.start(activity, icon, groupDraft);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    @Override
    public GroupDraft getGroupData() {
        return groupData;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String json = getIntent().getStringExtra("json");
        if (json != null) {
            // Gson returns null for the JSON literal null, and a missing extra skips parsing, so
            // the next check covers both cases.
            groupData = GsonProvider.getGson().fromJson(json, GroupDraft.class);
        }
        if (groupData == null) {
            groupData = new GroupDraft(this, 0);
        }
        setTitle(StringIds2.createGroupTitle);

        pager = findViewById(R.id.create_group_view_pager);
        pagerAdapter = new CreateGroupPagerAdapter(this, this, this);
        // Swiping is off so pages change only through Next and Back.
        pager.setUserInputEnabled(false);
        // A limit of 2 keeps pages up to two steps away created, so input on them is kept while
        // moving between them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(pagerAdapter);
        TabLayout indicator = findViewById(R.id.create_group_pager_indicator);
        // The tab configuration is empty: tabs carry no text or icon and only mark the position.
        new TabLayoutMediator(indicator, pager, (tab, position) -> {
        }).attach();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateFooter(position);
            }
        });

        findViewById(R.id.create_group_next_btn).setOnClickListener(this);
        findViewById(R.id.create_group_prev_btn).setOnClickListener(this);
        // The member counter stays hidden until updateCounter finds at least one contact.
        findViewById(R.id.create_group_counter_container).setVisibility(View.INVISIBLE);
        // Sets the footer for the first page: the Next label and a hidden Prev button.
        updateFooter(0);
    }

    private void updateFooter(int position) {
        TextView next = findViewById(R.id.create_group_next_btn);
        // For example, with three pages position 2 shows createGroupDone and positions 0 and 1
        // show button_next.
        next.setText(position == pagerAdapter.getItemCount() - 1 ? StringIds2.createGroupDone : R.string.button_next);
        findViewById(R.id.create_group_prev_btn).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.create_group_next_btn) {
            // A page that implements NextListener decides for itself when to move on; any other
            // page advances with no check.
            Fragment current = pagerAdapter.getFragmentAt(pager.getCurrentItem());
            if (current instanceof NextListener) {
                ((NextListener) current).onNext();
            } else {
                showNextStep();
            }
        } else if (view.getId() == R.id.create_group_prev_btn) {
            onBackPressed();
        }
    }

    /** A page reports that its input is complete. */
    @Override
    public void onItemSelected(int position) {
        // The position argument is ignored; the step is always taken from the pager's current
        // item.
        showNextStep();
    }

    public void showNextStep() {
        int current = pager.getCurrentItem();
        // From the last page Next no longer moves the pager; it submits the group instead.
        if (current < pagerAdapter.getItemCount() - 1) {
            pager.setCurrentItem(current + 1);
        } else {
            createGroup();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page; only on page 0, or before the pager exists, does the
        // activity handle Back itself.
        if (pager != null && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onContactAdded() {
        updateCounter();
    }

    @Override
    public void onContactRemoved() {
        updateCounter();
    }

    private void updateCounter() {
        HashMap<String, Long> contacts = groupData.getContacts();
        // A missing contact map counts as 0; for example, 2 chosen phones show "2" and make the
        // counter visible.
        int count = contacts == null ? 0 : contacts.size();
        ((TextView) findViewById(R.id.create_group_counter_tv)).setText(String.valueOf(count));
        findViewById(R.id.create_group_counter_container).setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onDateSet2(int year, int month, int day) {
        // The picked date goes to the pager adapter with null for its first parameter.
        pagerAdapter.dispatchDateSet(null, year, month, day);
    }

    public void setImagePicker(ImagePickerDialog imagePicker) {
        // This is kept until showImagePicker is called, which does nothing while no picker has
        // been set.
        this.imagePicker = imagePicker;
    }

    public void showImagePicker() {
        if (imagePicker != null) {
            imagePicker.show(this);
        }
    }

    public void onAddCoupon(View view) {
        PromotionInputDialogActivity.start30(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the draft unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 8005) {
            // The flags as AdvancedGroupSettingsActivity returns them.
            groupData.setPayEnabled(data.getBooleanExtra("DATA1", false));
            // A flag that is missing from the result reads as false.
            groupData.setChatDisabled(data.getBooleanExtra("DATA2", false));
            groupData.setHideMembers(data.getBooleanExtra("DATA3", false));
            groupData.setMuteAll(data.getBooleanExtra("DATA4", false));
            groupData.setHideBalance(data.getBooleanExtra("DATA5", false));
            groupData.setPublic(data.getBooleanExtra("DATA6", false));
            groupData.setWebPayment(data.getBooleanExtra("DATA7", false));
            // The pages are refreshed so they show the flags now in the draft.
            pagerAdapter.refreshFragments();
        } else if (requestCode == 8006 && data.getExtras() != null) {
            // The coupon is consumed after the group is made, with the draft's invite link.
            groupData.setInviteLink(data.getExtras().getString("couponId", null));
        }
    }

    private void createGroup() {
        // The contact map is read once here; it may be null, which yields two empty member lists.
        HashMap<String, Long> contacts = groupData.getContacts();
        // The loading dialog is dismissed on success, on failure and on a SignatureException.
        mDialog = DialogFactory.showLoadingDialog(this);
        try {
            PayGroupRequest request;
            // A draft with an image uses PayGroupImageRequest, a subclass, so the shared setters
            // below apply to both. The instanceof check further down picks the matching
            // onCreateGroup overload.
            if (groupData.getImage() == null) {
                request = new PayGroupRequest(getApplicationContext());
            } else {
                request = new PayGroupImageRequest(getApplicationContext());
                ((PayGroupImageRequest) request).setImageUrl(groupData.getImage());
            }
            request.setCategory(groupData.getCategory());
            request.setTitle(groupData.getTitle());
            request.setDescription(groupData.getDescription());
            request.setDueDate(groupData.getDate());
            request.setPublic(groupData.isPublic());
            request.setHiddenPayAmounts(groupData.isPayEnabled());
            request.setDisableChat(groupData.isChatDisabled());
            request.setHiddenMembers(groupData.isHideMembers());
            request.setMuteAll(groupData.isMuteAll());
            request.setHiddenBalance(groupData.isHideBalance());
            request.setWebPayment(groupData.isWebPayment());
            request.setGroupViewType(PayGroupRequest.GroupViewType.CATEGORIES);
            // EditPayOptions sends the list of pay options with payOptionsEnable true; any other
            // state sends the single amount with it false.
            if (groupData.getPaymentState() == PaymentState.EditPayOptions) {
                request.setPayOptionsFromList(groupData.getPayOptions());
                request.setPayOptionsEnable(true);
            } else {
                request.setAmount(groupData.getAmount());
                request.setPayOptionsEnable(false);
            }
            ArrayList<String> pbMembers = new ArrayList<>();
            ArrayList<String> nonPbMembers = new ArrayList<>();
            if (contacts != null) {
                // Keys are phone numbers and values are contact ids. A phone counts as a user only
                // when its contact exists and isPayBoxUser(phone) holds; for example, a known user
                // and an unknown phone give one entry in each list.
                for (String phone : contacts.keySet()) {
                    PbContact contact = PbContactProvider.getContact(contacts.get(phone));
                    if (contact != null && contact.isPayBoxUser(phone)) {
                        pbMembers.add(phone);
                    } else {
                        nonPbMembers.add(phone);
                    }
                }
            }
            request.setPbMembers(pbMembers);
            request.setNonPbMembers(nonPbMembers);

            // The route is created for this activity, and the call is queued asynchronously, so
            // the results come back through the listener.
            GroupRoute route = ApiServiceFactory.create2(this, GroupRoute.class);
            Call<PayBoxResponse<PayGroupResponse>> call = request instanceof PayGroupImageRequest
                    ? route.onCreateGroup((PayGroupImageRequest) request) : route.onCreateGroup(request);
            call.enqueue(new PayBoxCallback<>(this, new PayBoxCallback.Listener.DefaultListener<PayGroupResponse>() {
                @Override
                public void onSuccess(PayGroupResponse result) {
                    super.onSuccess(result);
                    if (mDialog != null) mDialog.dismiss();
                    // result.event must be non-null, since its members and id are read below.
                    PayGroup payGroup = result.event;
                    // The new group is saved locally before the sync is queued and the success
                    // screen opens.
                    PayGroupProvider.onSavePayGroupOutOfSync(payGroup);
                    AnalyticsTracker.track(CreateGroupActivity.this, AnalyticsEvent.CreateGroupDone);
                    SyncTrigger.enqueueSync(getApplicationContext());
                    // One is taken off the raw attending count; for example, 4 attending members
                    // pass 3 to the success screen.
                    int attending = payGroup.getAttendingMembersRaw().size() - 1;
                    CreateGroupSuccessActivity.start(CreateGroupActivity.this, payGroup.getId(), attending,
                            groupData.isInviteClick(), "CreateGroup", false);
                    // The wizard closes after the success screen starts, so Back does not return
                    // to it.
                    finish();
                }

                @Override
                public void onFailure(Call<PayBoxResponse<PayGroupResponse>> call, Throwable t) {
                    super.onFailure(call, t);
                    if (mDialog != null) mDialog.dismiss();
                    // Failure keeps the wizard open on the last page with the draft intact, so the
                    // user can submit again.
                    ErrorDialog.showErrorDialog(CreateGroupActivity.this, WelbeBexAssets.getHostTitle(),
                            StringIds2.createGroupFailed);
                }
            }));
        } catch (SignatureException e) {
            // Building the request failed, so no call was made; the dialog is dismissed here
            // because no callback will do it.
            if (mDialog != null) mDialog.dismiss();
            SignatureErrorReporter.reportSignatureError(e, this);
        }
    }
}
