/*
 * Shows one group member's profile: a name and avatar header, call and copy-phone actions, the
 * balance, a paying-cash switch, the manager actions remind, kick and re-invite, and the member's
 * transaction feed. startProfile opens it with groupId, userId and phoneNum extras, and initExtras
 * copies the last two into fields. onCreated sends analytics events and may offer a manager the
 * leave-approval dialog, while updateUI rebuilds each section from the current PayGroup. Cash and
 * leave actions call the server and then enqueue a sync, and showLoadingAndSync opens a loading
 * dialog that the next updateUI dismisses. Whether each action is visible depends on whether the
 * viewer is a manager, whether the group is active, and the member's status.
 */
package com.welbebex.core.ui.group;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.ResourceIdsA;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.feedback.DebouncedClickListener;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.UpdateUserName;
import com.welbebex.core.network.api2.routes.feedback.mute.UnmuteResult;
import com.welbebex.core.prefs.AccountPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.details.CashApprovalHelper;
import com.welbebex.core.ui.group.details.GroupMemberActions;
import com.welbebex.core.ui.group.details.GroupReinviteHelper;
import com.welbebex.core.ui.group.members.CashAmountInputDialogActivity;
import com.welbebex.core.ui.group.notify.ReminderNotifier;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.transactions.redeem.RedeemStarter;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.misc.ClipboardUtils;

import java.security.SignatureException;
import java.util.ArrayList;

import org.michaelevans.aftermath.OnActivityResult;

public class ProfileViewActivity extends BaseGroupActivity {
	/**
	 * Member uid from the userId extra; it is package-private so ProfileViewActivity$$Icicle can
	 * save and restore it together with mPhoneNum.
	 */
	String mUserId;

	/**
	 * Member phone from the phoneNum extra; it is used for the member lookup, the dial intent, the
	 * clipboard copy, reminders and the own-profile checks.
	 */
	String mPhoneNum;

    @BindView(ViewIds.btnCall)
    LinearLayout btnCall;

	@BindView(ViewIds.avatar)
	ImageView mAvatar;

	@BindView(ViewIds.cashContainer)
	LinearLayout cashContainer;

	@BindView(ViewIds.kickMember)
	LinearLayout kickMember;

    @BindView(ViewIds.balanceLabel)
    PbTextView textView;

	private ContactNameBinder profileHeader;

	/**
	 * True when the signed-in phone is a manager of this group. It is set in onCreated, recomputed
	 * at the start of each updateUI, and read by bindCashSection for the cash row's visibility.
	 */
	private boolean viewerIsManager;

	/**
	 * Created on the first updateUI and reused afterwards, so the RecyclerView keeps a single
	 * adapter.
	 */
	private ProfileTransactionsAdapter transactionsAdapter;

	private TextView cashAmountText;

	/**
	 * Assigned in bindCashSection; the row click listener set there flips it.
	 */
	private SwitchCompat payingSwitch;

	/**
	 * Returns without opening anything when the group hides members and none of these hold: the
	 * viewer is a manager, the target is a manager, or the target is the viewer. For example, in a
	 * hidden-members group, a plain member tapping another plain member gets no screen and no
	 * message.
	 */
	public static void startProfile(final Context context, final String groupId, final PayGroupMember payGroupMember) {
		final PayGroup payGroup = PayGroupProvider.getPayGroup(groupId);

		if (payGroup.getMeta().isHiddenMembers()) {
			if (!payGroup.isManager(SessionManager.getPhoneNum())
					&& !payGroup.isManager(payGroupMember.getPhoneNum())
					&& !SessionManager.isCurrentPhone(payGroupMember.getPhoneNum())) {
				return;
			}
		}

		// phoneNum and userId are read back in initExtras.
		final Intent intent = new Intent(context, ProfileViewActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("userId", payGroupMember.getUid());
		intent.putExtra("phoneNum", payGroupMember.getPhoneNum());
		context.startActivity(intent);
	}

    /**
     * Offers a manager viewer three choices for a member whose leave flag is "request": approve
     * the leave, redeem, or cancel. It does nothing for non-managers, for a phone with no matching
     * member, or when the flag is absent or has another value.
     */
    private void showApproveLeaveDialog (boolean viewerIsManager, String phoneNum, final String groupId) {

        if (viewerIsManager) {

            final PayGroup payGroup = PayGroupProvider.getPayGroup(groupId);
            // The lookup is by phone only, because the uid argument is null.
            final PayGroupMember member = payGroup.getMember(null, phoneNum);
            if (member == null || member.getLeaveFlag() == null) {
                return;
            }

            final String memberName = member.getName(mApp);

            if (member.isLeaveFlag("request")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(WelbeBexAssets.getHostTitle());
                builder.i(StringUtils.replaceTagM(mApp.getString(StringIds2.leaveRequestMessage), memberName));
                builder.setPositiveButton(getString(StringIds2.approveLeave), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Building the request can throw SignatureException, which the catch
                            // below reports for this activity.
                            UpdateUserName updateRequest = new UpdateUserName(mApp, groupId, member.getPhoneNum(), memberName);
                            ApiServiceFactory.create2(ProfileViewActivity.this, GroupManagerRoute.class)
                                .onApproveToLeave(updateRequest)
                                .enqueue(new PayBoxCallback<>(ProfileViewActivity.this, new PayBoxCallback.Listener.DefaultListener<UnmuteResult>() {
                                    @Override
                                    public void onSuccess(UnmuteResult result) {
                                        // After the default success handling, a sync is queued so
                                        // group data refreshes, and then the profile closes.
                                        super.onSuccess(result);
                                        SyncTrigger.enqueueSync(mApp);
                                        finish();
                                    }
                                }));
                        } catch (SignatureException ex) {
                            SignatureErrorReporter.reportSignatureError(ex, ProfileViewActivity.this);
                        }
                    }
                });

                builder.setNeutralButton(getString(StringIds2.redeemButton), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the redeem flow for the whole group and closes this profile.
                        RedeemStarter.startRedeem(ProfileViewActivity.this, payGroup);
                        finish();
                    }
                });
                builder.setNegativeButton(StringIds2.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

	private void showLoadingAndSync() {
		// Reuses a loading dialog that is already open instead of stacking a second one; updateUI
		// later dismisses the dialog and clears the field.
		if (mDialog == null) {
			mDialog = DialogFactory.showLoadingDialog(this);
		}
		SyncTrigger.enqueueSync(this);
	}

	@Override
	protected int getLayoutId () {
		return LayoutIds.activityProfileView;
	}

	@Override
	protected void initExtras(Bundle extras) {
		// The base class handles its own extras first, then the two member identifiers are copied.
		super.initExtras(extras);
		mPhoneNum = extras.getString("phoneNum");
		mUserId = extras.getString("userId");
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		super.onCreated(savedInstanceState);

		// Computed here because both the analytics event choice and the leave dialog below depend
		// on it.
		viewerIsManager = isManager(SessionManager.getPhoneNum());

        GoogleAnalyticsTracker.sendEvent("General", "Click", "SpecificGroup-ClickUserProfile");

        if (viewerIsManager) {
            GoogleAnalyticsTracker.sendEvent("General", "Click", "SpecificGroup-Manager-MiniProfile-Open");
        } else {
            GoogleAnalyticsTracker.sendEvent("General", "Click", "SpecificGroup-Member-MiniProfile-Open");
        }

        showApproveLeaveDialog(viewerIsManager, mPhoneNum, getGroupId());
	}

	/**
	 * Rebuilds the whole screen from current group data and can run many times: listeners are
	 * replaced on each run and the adapter is reused. The activity finishes if the member is no
	 * longer in the group.
	 */
	@Override
   	public void updateUI() {

   		viewerIsManager = isManager(SessionManager.getPhoneNum());

   		// A new header binder is built on each run with the default contact name and current
   		// limits, so the name and avatar follow the latest data.
   		profileHeader = new ContactNameBinder(mApp.getString(StringIds2.defaultContactName), LimitsRepository.getLimits(mApp));
		profileHeader.bind(getGroupId(), null, mPhoneNum, null, mAvatar, ResourceIdsA.avatarPlaceholder);
		setTitle(profileHeader.getName());

		// Closes any loading dialog from showLoadingAndSync and clears the field, so a later call
		// can open a new one.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		// The member is matched by both uid and phone; null means this group no longer has that
		// member.
		final PayGroupMember member = getPayGroup().getMember(mUserId, mPhoneNum);
		if (member==null){
			// This user doesn't belong to the group we're currently navigating to
			finish();
			return;
		}

		//Call is shown to managers, for group managers and for the user's own profile.
		if (viewerIsManager || isManager(member.getPhoneNum()) || SessionManager.isCurrentPhone(mPhoneNum)) {
			btnCall.setVisibility(View.VISIBLE);
			btnCall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onCallClicked(view);
				}
			});
            // The accessibility text joins the call label and the number, giving for example
            // "<call label> - 15551234".
            btnCall.setContentDescription(getString(StringIds2.call) + " - " + mPhoneNum);
			TextView phoneNumTv = (TextView) findViewById(ViewIds.phoneNumText);
			phoneNumTv.setText(mPhoneNum);
		}else{
			btnCall.setVisibility(View.GONE);
		}


		// The balance and cash rows are bound first, so the split-bill branch below can hide the
		// cash container after bindCashSection has set its visibility.
		bindBalanceView(member);
		bindCashSection(member);

		boolean isSplitBill = false;

		// Split-bill handling needs both the group's flag and the limits flag to be on.
		if (getPayGroup().isSplitBill() && getLimits().isEnableSplitBill()) {
			isSplitBill = true;
		}

		// These flags capture the current state for the button visibility rules below.
		final boolean GROUP_ACTIVE = getPayGroup().isActive();
		// True when the viewer is looking at their own profile.
		final boolean IS_USER = SessionManager.getPhoneNum().contentEquals(mPhoneNum);
		final boolean ACTIVE_USER = member.isPartiStatus("attending");
		final boolean INVITED_USER = member.isUnregistered();
		final boolean HAVE_PAID = member.isPaid(0);

		//Set send remind button
		findViewById(ViewIds.sendReminderButton).setVisibility((viewerIsManager && !IS_USER && GROUP_ACTIVE && ACTIVE_USER && !HAVE_PAID) ? View.VISIBLE : View.GONE);
		// The reminder button appears only for a manager viewer looking at another member who is
		// attending and not yet paid, in an active group.
		findViewById(ViewIds.sendReminderButton).setOnClickListener(new View.OnClickListener() {
			public void onClick (View view) {
				onSendReminder(view);
			}
		});

		//Set kick member button
		if (!isSplitBill) {
			// Kick is offered for attending or unregistered members of an active group, and never
			// on the viewer's own profile.
			kickMember.setVisibility((viewerIsManager && !IS_USER && GROUP_ACTIVE && (ACTIVE_USER || INVITED_USER)) ? View.VISIBLE : View.GONE);
		}else{
			// In split-bill groups both kick and cash are hidden, which overrides what
			// bindCashSection set.
			kickMember.setVisibility(View.GONE);
			cashContainer.setVisibility(View.GONE);
		}
		//Set re-invite button
		findViewById(ViewIds.reinviteButton).setVisibility((viewerIsManager && !IS_USER && GROUP_ACTIVE && !ACTIVE_USER) ? View.VISIBLE : View.GONE);
		// Re-invite shows for any member who is not attending; the click looks the member up again
		// so that the current status is sent.
		findViewById(ViewIds.reinviteButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick (View v) {
				PayGroup payGroup = getPayGroup();
				final PayGroupMember member = payGroup.getMember(mUserId, mPhoneNum);
				GroupReinviteHelper.reinvite(ProfileViewActivity.this, getGroupId(), mPhoneNum, member.getStatus());
			}
		});

		//Set copy user's phone number
		findViewById(ViewIds.copyPhoneButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardUtils.copyToClipboard(ProfileViewActivity.this, mPhoneNum);
			}
		});

		final TextView msgTv = (TextView) findViewById(ViewIds.transactionsHeaderText);

		// When GroupMemberActions reports completion, a sync is queued and the profile closes.
		findViewById(ViewIds.kickMember).setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick() {
				GroupMemberActions.confirmKickMember(ProfileViewActivity.this, getGroupId(), member, new GroupMemberActions.KickCallback() {
					@Override
					public void onComplete() {
						SyncTrigger.enqueueSync(mApp);
						finish();
					}
				});
			}
		});

		// The feed holds only this member's items, selected by uid and phone.
		ArrayList<FeedItem> items = getPayGroup().getTransactionsForFeed(mUserId, mPhoneNum);
		// The first run sets up the RecyclerView with a vertical LinearLayoutManager; later runs
		// only swap the list.
		if (transactionsAdapter == null) {
			final RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
			transactionsAdapter = new ProfileTransactionsAdapter(this, items, getPayGroup());
			recyclerView.setAdapter(transactionsAdapter);
		}else{
			transactionsAdapter.updateItems(items);
		}
		// The header shows the no-transactions string when the adapter is empty and the
		// transactions string otherwise.
		msgTv.setText(transactionsAdapter.getItemCount()==0? StringIds2.noTransactions : StringIds2.transactions);
	}

	public void onSendReminder(View view) {
		ReminderNotifier.remindMember(this, getGroupId(), mPhoneNum, true);
	}


	public void onCallClicked(View view) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// A plus sign is prefixed to the stored number, so 15551234 becomes tel:+15551234.
		// ACTION_DIAL opens the dialer with that number but does not place the call.
		intent.setData(Uri.parse("tel:+" + mPhoneNum));
		startActivity(intent);
	}

	public void onCashClick(View view) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home button acts as back; any other item goes to the base class.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean shouldBeLoggedInForActivity () {
		return true;
	}

	@Override
	public boolean shouldPollInActivity () {
		return true;
	}

	/**
	 * Turning the switch on opens the cash amount input screen for this member. Turning it off
	 * sends a cash decision of false, and then onAccepted shows the loading dialog and syncs,
	 * while onRejected only syncs.
	 */
	private void handleCashToggle(boolean payCashChecked, final PayGroupMember payGroupMember) {
		if (payCashChecked) {
			CashAmountInputDialogActivity.start(this, getGroupId(), payGroupMember.getPhoneNum());
		}else{
			CashApprovalHelper.sendCashDecision(this, false, getGroupId(), payGroupMember.getPhoneNum(), new CashApprovalHelper.CashApprovalCallback() {
				@Override
				public void onAccepted() {
					showLoadingAndSync();
				}
				@Override
				public void onRejected() {
					SyncTrigger.enqueueSync(ProfileViewActivity.this);
				}
			});
		}
	}

	/**
	 * Sets up the cash row in this order: visibility, the switch state without firing its
	 * listener, the amount text, the enabled state, and finally the toggle handler.
	 */
	public void bindCashSection(final PayGroupMember member) {
		boolean groupActive = getPayGroup().isActive();
		boolean userActive = member.isPartiStatus("attending");
		boolean userInvited = member.isPartiStatus("noReg");

		boolean paymentOption;

		// The row is visible only to manager viewers in an active group, for members who are
		// attending or whose status is noReg.
		findViewById(ViewIds.cashContainer).setVisibility((viewerIsManager && groupActive && (userActive || userInvited)) ? View.VISIBLE : View.GONE);
		findViewById(ViewIds.cashContainer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onCashClick(view);
			}
		});

		// Whether the member currently pays cash; this sets both the switch state and the text
		// below.
		paymentOption = member.getPayingCash();

		((View) findViewById(ViewIds.payingCashSwitch).getParent()).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping anywhere on the row flips the switch, which then runs its change
				// listener. payingSwitch is assigned a few lines below, before any tap can arrive.
				payingSwitch.setChecked(!payingSwitch.isChecked());
			}
		});

		payingSwitch = (SwitchCompat) findViewById(ViewIds.payingCashSwitch);
		cashAmountText = (TextView)findViewById(ViewIds.cashAmountText);

		// The listener is removed before setChecked so that restoring the saved state does not
		// call handleCashToggle, which would open the amount screen or send a decision.
		payingSwitch.setOnCheckedChangeListener(null);

		payingSwitch.setChecked(paymentOption);

		if (paymentOption) {
			// Amounts are hidden when the group hides pay amounts, unless the AccountPrefs phone
			// is a manager and the member's phone equals the session phone. For example, a manager
			// viewing another member in such a group sees only the generic paying-cash text.
			final boolean hidePaidAmounts = getPayGroup().getMeta().isHiddenPayAmounts() && (!getPayGroup().isManager(AccountPrefs.getPhoneNumber()) || !member.getPhoneNum().contentEquals(SessionManager.getPhoneNum()));

			if (member.getCashAmount() > 0 && !hidePaidAmounts) {
				// The "[X] [C]" tag in the template is replaced by the member's formatted cash
				// amount.
				String amountTxt = getString(StringIds2.cashAmountTemplate).replace("[X] [C]", member.getCashAmount(getPayGroup()));
				cashAmountText.setText(amountTxt);
			}else {
				// A zero amount or hidden amounts fall back to the generic paying-cash text.
				cashAmountText.setText(StringIds2.payingCash);
			}
		}else {
			cashAmountText.setText(StringIds2.notPayingCash);
		}

		// In an inactive group the switch still shows its state but cannot be changed.
		payingSwitch.setEnabled(getPayGroup().isActive());

		// The listener is attached last, after the state is set, so only changes made by the user
		// reach handleCashToggle.
		payingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				handleCashToggle(isChecked, member);
			}
		});
	}

	/**
	 * Fills the balance text and its label. Non-manager viewers of another member's profile see an
	 * empty balance and the hidden-amounts label when the group hides pay amounts. A manager
	 * member in an enabled split-bill group gets an invisible balance and a larger label.
	 * Otherwise the formatted balance is shown, replaced by the cash amount when the member pays
	 * cash and has paid 0.
	 */
	public void bindBalanceView (final PayGroupMember member) {
		final PayGroup payGroup = getPayGroup();
		final TextView balanceView = (TextView) findViewById(ViewIds.balanceText);
        final boolean isCurrentPhone = SessionManager.isCurrentPhone(member.getPhoneNum());

        final boolean isMemberManager = payGroup.isManager(member.getPhoneNum());
        final boolean isViewerManager = payGroup.isManager(SessionManager.getPhoneNum());

        if (payGroup.getMeta().isHiddenPayAmounts() && !isViewerManager && !isCurrentPhone) {
			balanceView.setText ("");
			textView.setText (StringIds2.hiddenAmountsLabel);
		} else {
			balanceView.setText(member.getMemberBalanceFormatted(payGroup));
            if (payGroup.isSplitBill() && getLimits().isEnableSplitBill() && isMemberManager) {
                // INVISIBLE keeps the view's space in the layout, while GONE would remove it.
                balanceView.setVisibility(View.INVISIBLE);
                textView.setText(StringIds2.splitBillManagerLabel);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
            } else {
            	if (member.getPayingCash() && member.getPaidAmount() == 0) {
					balanceView.setText(member.getCashAmount(payGroup));
				}
			}
        }
	}

	/**
	 * The 8008 annotation makes ProfileViewActivity$$Aftermath route this result here. The result
	 * code and data are not read: any result shows the loading dialog and queues a sync.
	 */
	@OnActivityResult(8008)
	public void onCashAmountResult(int result, Intent data) {
		showLoadingAndSync();
	}

    /**
     * Lists the member's FeedItem rows. updateItems replaces the whole list, and each holder also
     * receives the activity and the group for its copy action and manager check.
     */
    public static class ProfileTransactionsAdapter extends RecyclerView.Adapter<ProfileTransactionsAdapter.TransactionViewHolder> {

        private ArrayList<FeedItem> items;
        private final Activity activity;
        private final LayoutInflater inflater;
	    private final PayGroup payGroup;

	    public ProfileTransactionsAdapter(FragmentActivity activity, ArrayList<FeedItem> items, PayGroup payGroup) {
		    super();
		    WelbeBexKit.getInstance(activity);
		    this.items = items;
		    this.inflater = LayoutInflater.from(activity);
		    this.activity = activity;
		    this.payGroup = payGroup;
	    }

	    @Override
        public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(LayoutIds.itemProfileTransaction, parent, false);
            return new TransactionViewHolder(itemView, activity, payGroup);
        }

	    /**
	     * Swaps the list and redraws every row; no per-item comparison is done.
	     */
	    public void updateItems(ArrayList<FeedItem> items) {
		    this.items = items;
		    notifyDataSetChanged();
	    }

		@Override
		public int getItemCount() {
			// A null list counts as zero rows.
			return items==null?0:items.size();
		}

	    public FeedItem getFeedItem(final int position) {
		    return items.get(position);
	    }

	    @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {
            holder.bindItem(getFeedItem(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row holder. Its views are filled by ButterKnife.bind inside bindItem, and it handles
         * clicks on the copy icon.
         */
        static class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(ViewIds.transactionIcon)
            ImageView mIcon;
            @BindView(ViewIds.amountText)
            TextView mAmount;
            @BindView(ViewIds.timeText)
            TextView mTime;
            @BindView(ViewIds.actionText)
            TextView mAction;
            @BindView(ViewIds.tranApproveContainer)
            LinearLayout mTranApproveContainer;
            @BindView(ViewIds.tranApproveNumText)
            TextView mTranApproveNumTv;
            @BindView(ViewIds.copyImage)
            ImageView mCopyImg;

            private final Activity activity;
            private final Application app;
	        private final PayGroup payGroup;

            public TransactionViewHolder(final View itemView, final Activity activity, final PayGroup payGroup) {
                super(itemView);
	            app = WelbeBexKit.getInstance(itemView.getContext());
	            this.activity = activity;
	            this.payGroup = payGroup;
            }

            /**
             * Views are bound into this holder on every call, because the constructor never binds
             * them. After that, the method fills the amount, the time in parentheses and the
             * type-specific styling.
             */
            public void bindItem(final FeedItem feedItem) {
                ButterKnife.bind(this, itemView);
                itemView.setTag(this);

                mCopyImg.setOnClickListener(this);

                mAmount.setText(feedItem.getTransactionAmountDisplay());

                mTime.setText("(" + feedItem.getDateTimeFormatted(app, false) + ")");

                // Only "redeem" and "trans" set the color, action text and icon; any other type
                // keeps whatever a recycled row showed before.
                if (feedItem.isType("redeem")) {
                    mAmount.setTextColor(app.getResources().getColor(ColorRes.redeemAmount));
                    mAction.setText(StringIds2.redeemAction);
                    mIcon.setImageResource(ResourceIdsA.redeemIcon);

                } else if (feedItem.isType("trans")){
                    mAmount.setTextColor(app.getResources().getColor(ColorRes.transactionAmount));
                    mAction.setText(StringIds2.transactionAction);
                    mIcon.setImageResource(ResourceIdsA.transactionIcon);
                }

                // A key counts only when it is non-null and non-empty, and the approval box
                // showing it appears only for manager viewers.
                boolean hasConfirmationKey = feedItem.getData().getConfirmationKey() != null && !feedItem.getData().getConfirmationKey().isEmpty();

                if (payGroup.isManager(SessionManager.getPhoneNum()) && hasConfirmationKey) {
                    mTranApproveContainer.setVisibility(View.VISIBLE);
                    mTranApproveNumTv.setText(feedItem.getData().getConfirmationKey());
                } else {
                    mTranApproveContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onClick(View v) {
                if (v == mCopyImg) {
                    // Copies the key text the row currently shows, passing the copied message and
                    // the tapped icon; the activity must be a BaseActivity for the cast to
                    // succeed.
                    final String confirmationKey = mTranApproveNumTv.getText().toString();
	                ClipboardUtils.copyWithSnackbar((BaseActivity) activity, confirmationKey, app.getResources().getString(StringIds2.copiedMessage), v);
                }
            }
        }
    }

}
