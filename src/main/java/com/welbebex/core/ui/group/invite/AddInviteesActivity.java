/*
 * Screen for choosing people to invite to an existing pay group and sending the invites. On first
 * launch it opens the multi-select contact picker right away. The chosen contacts come back
 * through onContactsResult into the invitees map, which is shared with InviteeListAdapter.
 * Deleting a row in the adapter edits that same map and runs the refresh task, which reopens the
 * picker once the list is empty. The done button shows a progress dialog and hands the map to
 * InviteManager. InviteManager then calls back onInviteComplete or showErrorAndFinish, and either
 * one dismisses that dialog.
 */
package com.welbebex.core.ui.group.invite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.MenuIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.contacts.ContactListActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.michaelevans.aftermath.OnActivityResult;

public class AddInviteesActivity extends BaseGroupActivity implements InviteView
{
	@BindView(ViewIds.contactsList) ListView mContactsListView;
	@BindView(ViewIds.fabDone) FloatingActionButton mFabDone;

	InviteeListAdapter adapter;

	/**
	 * Chosen invitees keyed by string, with Long values; the same instance is held by the adapter,
	 * so its row deletions change this map directly.
	 */
	private HashMap<String, Long> invitees;

	public static void start23(final BaseActivity sourceActivity, final String groupId)
	{
		final Intent intent = new Intent(sourceActivity, AddInviteesActivity.class);
		intent.putExtra("groupId", groupId);

		// Request code 14000; the caller gets RESULT_OK only after onInviteComplete has run.
		sourceActivity.startActivityForResult(intent, 14000);
	}

	private Runnable buildRefreshTask()
	{
		return new Runnable()
		{
			@Override
			public void run()
			{
				// Rebuilds the adapter's lists from the map the adapter just removed an entry
				// from; when the last invitee is gone, the picker opens again instead of leaving
				// an empty list.
				adapter.setItems(invitees);
				final boolean isEmpty = invitees.size() == 0;
				if(isEmpty)
					onAddInvitees(null);
			}
		};
	}

	public void setupAdapter()
	{
		// A new adapter is built each time contacts are loaded, so the list always reflects the
		// latest picker result.
		adapter = new InviteeListAdapter(this, invitees, buildRefreshTask());
		mContactsListView.setAdapter(adapter);
	}

	public void loadChosenContacts(Intent data)
	{
		Bundle bundle = data.getExtras();
		if(bundle.containsKey("chosenContacts"))
		{
			// The picker's map replaces the current one rather than being merged into it; without
			// the key, the list becomes empty.
			invitees = (HashMap<String, Long>) bundle.getSerializable("chosenContacts");
		}
		else
			invitees = new HashMap<>();

		setupAdapter();
	}

	@Override
	public void onInviteComplete()
	{
		SyncTrigger.enqueueSync(mApp);
		// mDialog is the progress dialog opened in onDone, so this callback is only valid after
		// onDone has run.
		mDialog.dismiss();
		setResult(RESULT_OK);
		finish();
	}

	private void confirmExit()
	{
		// if the user has chosen invitees, prompt for confirmation
		if(invitees.size() > 0)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

			// set title
			alertDialogBuilder.setTitle(StringIds2.discardInviteesTitle);

			// set dialog message
			alertDialogBuilder
					.setMessage(StringIds2.discardInviteesMessage)
					.setPositiveButton(StringIds2.yes, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							// Only the Yes button leaves; No just closes the dialog and keeps the
							// chosen invitees.
							finishWithoutConfirm();
						}
					})
					.setNegativeButton(StringIds2.no, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							// if this button is clicked, just close
							// the dialog box and do nothing
						}
					});

			// show it
			alertDialogBuilder.show();
		}

		// otherwise just leave; confirmation not needed
		else
			finishWithoutConfirm();
	}

	private void finishWithoutConfirm()
	{
		// Calls the superclass's back handling directly; calling this class's onBackPressed would
		// loop back into confirmExit.
		super.onBackPressed();
	}

	// ** HANDLERS
	@Override
	public void showErrorAndFinish()
	{
		mDialog.dismiss();
		ErrorDialog.showErrorDialogFinish(this, WelbeBexAssets.getHostTitle(), StringIds2.inviteError);
	}

	@Override
	public void updateUI()
	{
	}

	// ** OVERRIDES
	@Override
	protected int getLayoutId()
	{
		return LayoutIds.addInviteesActivity;
	}

	@Override
	protected int getPayBoxTheme()
	{
		return WelbeBexTheme.DefaultTheme;
	}

	@Override
	protected void initExtras(Bundle extras)
	{
		super.initExtras(extras);
	}

	@Override
	protected void onCreated(Bundle savedInstanceState)
	{
		super.onCreated(savedInstanceState);
		if(hasNoExtras())
			return;

		// Must exist before onAddInvitees below, which passes it to the picker.
		invitees = new HashMap<>();

		// set title
		setTitle(getString(StringIds2.addInviteesTitle));
		InviteManager.setup(this);

		// Only a fresh start opens the picker; when the activity is recreated from saved state it
		// is not reopened.
		if(savedInstanceState == null)
		{
			onAddInvitees(null);
		}
	}

	@Override
	protected void onNoExtras()
	{
		super.onNoExtras();
		// Finishes first, then logs that the screen was opened without its extras bundle.
		finish();
		ErrorLogger.log(new PayBoxException("AddInviteesActivity is opened without any extras bundle"));
	}

	@Override
	public boolean shouldBeLoggedInForActivity()
	{
		return true;
	}

	@OnActivityResult(2)
	public void onContactsResult(final int resultCode, final Intent intent)
	{
		if(resultCode == RESULT_OK)
			loadChosenContacts(intent);
		else
		{
			// A null adapter means no contacts have ever been loaded, so cancelling the first
			// picker closes the screen; cancelling later keeps the current list.
			if(adapter == null || adapter.getCount() == 0) // close the activity if no contact has been chosen
				finish();
		}

	}

	@OnClick(ViewIds.fabDone)
	public void onDone(View v)
	{
		// Stored in mDialog so that the completion and error callbacks can dismiss it; this
		// activity is passed both as context and as the InviteView that receives those callbacks.
		mDialog = DialogFactory.showStatusBarDialog(this, null);
		InviteManager.getInstance().sendInvites(this, getPayGroup(), this, invitees);
	}

	@OnClick(ViewIds.addInviteesButton)
	public void onAddInvitees(View v)
	{
		PayGroup payGroup = getPayGroup();

		ArrayList<String> phoneNums = new ArrayList<>();
		List<PayGroupMember> members = GroupRepository.getMembersCopy(getGroupId());
		for(PayGroupMember member : members)
		{
			String phoneNum = member.getPhoneNum();
			// Non-short-circuit OR, so all three checks always run; for example, a member who left
			// is excluded even if not kicked or rejected. The remaining phone numbers go to the
			// picker together with the current invitees.
			boolean ignore = payGroup.isKicked(phoneNum) | payGroup.isRejected(phoneNum) | payGroup.isLeft(phoneNum);
			if(!ignore)
				phoneNums.add(phoneNum);
		}

		ContactListActivity.startMultiSelect(this, getString(StringIds2.selectContactsTitle), invitees, phoneNums);
	}

	@Override
	public void onBackPressed()
	{
		confirmExit();
	}

	@Override
	protected void onUpClicked()
	{
		confirmExit();
	}

	@Override
	public boolean shouldPollInActivity()
	{
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// inflate the menu to be added to the action bar
		MenuInflater mi = getMenuInflater();

		// Inflate the menu; this adds items to the action bar
		mi.inflate(MenuIds.addInvitees, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The action bar item opens the picker like the button does, and the event is still passed
		// on to super.
		if(id == ViewIds.actionAddInvitees)
			onAddInvitees(null);
		return super.onOptionsItemSelected(item);
	}
}
