/*
 * Sends payment reminders for a group, either to one member or to all members, as background
 * calls. Each method builds a signed request and passes any SignatureException to the reporter, in
 * which case nothing is sent. The showDialog flag controls whether the user sees feedback such as
 * a progress dialog, a snackbar or a count dialog.
 */
package com.welbebex.core.ui.group.notify;

import android.app.Dialog;
import android.view.View;

import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.EventModeRequest;
import com.welbebex.core.network.api2.routes.events.ResultResponse;
import com.welbebex.core.network.api2.routes.feedback.requests.PromoteMember;
import com.welbebex.core.network.api2.routes.feedback.mute.MuteCheckResult;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.google.android.material.snackbar.Snackbar;

import java.security.SignatureException;
import java.util.ArrayList;

import retrofit2.Call;

public class ReminderNotifier
{

	public static void remindMember(final BaseActivity activity, final String groupId, final String memberPhone,
	                                final boolean showDialog)
	{
		try
		{
			final PromoteMember promoteMember = new PromoteMember(activity, groupId, memberPhone);

			// A null dialog means the callback has no progress dialog to manage.
			final Dialog dialog = showDialog ? DialogFactory.showStatusBarDialog(activity, null) : null;

			ApiServiceFactory.create2(activity, GroupManagerRoute.class)
					.onRemindMemberToPay(promoteMember)
					.enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<MuteCheckResult>()
					{
						@Override
						public Dialog getDialog()
						{
							return dialog;
						}

						@Override
						public void onSuccess(MuteCheckResult muteCheckResult)
						{
							// Runs the default success handling before adding the snackbar.
							super.onSuccess(muteCheckResult);

							if(showDialog)
							{
								// Anchored to the activity's root content view; its Dismiss action
								// hides it before the long timeout ends.
								final Snackbar s = Snackbar.make(activity.findViewById(android.R.id.content),
										StringIds2.reminderSent, Snackbar.LENGTH_LONG);

								s.setAction(StringIds2.dismiss, new View.OnClickListener()
								{
									@Override public void onClick(View v)
									{
										s.dismiss();
									}
								});

								s.show();
							}
						}

						@Override
						public void onFailure(Call<PayBoxResponse<MuteCheckResult>> call, Throwable t)
						{
							super.onFailure(call, t);
						}

						@Override
						public boolean onPayBoxError(final PayBoxResponse<MuteCheckResult> response)
						{
							return super.onPayBoxError(response);
						}
					}));
		}
		catch(SignatureException e)
		{
			SignatureErrorReporter.reportSignatureError(e, activity);
		}
	}

	/**
	 * Reminds all the group members to pay.
	 */
	public static void remindAllMembers(final BaseActivity activity, final String groupId,
	                                    final ArrayList<String> memberPhones,
	                                    final boolean showDialog)
	{
		// An empty list sends no request, and shows a zero-count dialog only when showDialog is
		// set.
		if(memberPhones.size() > 0)
		{
			try
			{
				final EventModeRequest eventModeRequest = new EventModeRequest(activity, groupId);
				// Unlike remindMember, the progress dialog is shown here even when showDialog is
				// false.
				final Dialog dialog = DialogFactory.showStatusBarDialog(activity, null);

				// The request carries only the group id; memberPhones is used only for the count
				// shown to the user.
				ApiServiceFactory.create2(activity, GroupRoute.class)
						.remindAllToPay(eventModeRequest)
						.enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ResultResponse>()
						{
							@Override
							public Dialog getDialog()
							{
								return dialog;
							}

							@Override
							public void onSuccess(ResultResponse resultResponse)
							{
								if(showDialog)
								{
									if(resultResponse.result)
									{
										// The count is the list size, not a figure from the
										// server; for example, 3 phones and a true result replace
										// [X] with 3, and a false result gives 0.
										ErrorDialog.showErrorDialog(activity, activity.getString(WelbeBexAssets.getHostTitle()), activity.getString(
												StringIds2.remindersSentCount).replace("[X]", String.valueOf(memberPhones.size())), 0);
									}
									else
									{
										ErrorDialog.showErrorDialog(activity, activity.getString(WelbeBexAssets.getHostTitle()), activity.getString(
												StringIds2.remindersSentCount).replace("[X]", String.valueOf(0)), 0);
									}
								}
							}

							@Override
							public boolean onPayBoxError(PayBoxResponse response)
							{
								// Returns true only when showDialog is false; what PayBoxCallback
								// does with this value is decided there.
								if(!showDialog)
								{
									return true;
								}
								return false;
							}
						}));
			}
			catch(SignatureException e)
			{
				SignatureErrorReporter.reportSignatureError(e, activity);
			}
		}
		else
		{
			if(showDialog)
			{
				ErrorDialog.showErrorDialog(activity, activity.getString(WelbeBexAssets.getHostTitle()), activity.getString(
						StringIds2.remindersSentCount).replace("[X]", String.valueOf(0)), 0);
			}
		}
	}

}
