/*
 * Sends a group's mute setting to the server in the background, with no progress dialog. On
 * success it enqueues a sync so local data picks up the new setting. Error responses get no
 * handling here beyond returning true. A SignatureException while the request is being built is
 * reported instead of sending anything.
 */
package com.welbebex.core.ui.group.notify;

import android.app.Application;
import android.app.Dialog;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.events.MuteRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;

import java.security.SignatureException;

public class MuteNotifier
{
	public static void setMuted(final GroupActivityV3 activity, final String groupId, final boolean status)
	{
		final boolean tempStatus = !status; // the request is sent with the inverted flag
		// Taken before the call so that the success callback can start a sync without holding on
		// to the activity.
		final Application application = WelbeBexKit.getInstance(activity);

		try
		{
			ApiServiceFactory.create2(activity, GroupRoute.class)
					.setGroupMuteOptions(new MuteRequest(activity, groupId, tempStatus))
					.enqueue(new PayBoxCallback<>(activity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>()
					{
						@Override
						public Dialog getDialog()
						{
							return null;
						}

						@Override
						public void onSuccess(ShareResponse shareResponse)
						{
							SyncTrigger.enqueueSync(application);
						}

						@Override
						public boolean onPayBoxError(PayBoxResponse<ShareResponse> responsePayBox)
						{
							// Returns true for every error response and does nothing else; how
							// that value is used lies in PayBoxCallback.
							return true;
						}
					}));
		}
		catch(SignatureException e)
		{
			SignatureErrorReporter.reportSignatureError(e, activity);
		}
	}
}
