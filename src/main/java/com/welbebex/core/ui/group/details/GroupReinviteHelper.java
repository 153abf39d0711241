/*
 * Resends an invitation to a group member. reinvite picks the path: for status "noReg" it opens
 * the share-based invite dialog at once, and for other statuses reinviteMember first posts an
 * UpdateMemberStatus request to GroupRoute.onReinviteMember and opens the same dialog on success.
 * Both paths build the invite text as the REINVITE share text, a space and the group's share link
 * from PayGroupProvider.
 */
package com.welbebex.core.ui.group.details;

import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.network.api2.routes.GroupRoute;
import com.welbebex.core.network.api2.routes.feedback.requests.UpdateMemberStatus;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.ext.share.ShareHelper;

import java.security.SignatureException;

import retrofit2.Call;

public class GroupReinviteHelper {
  /**
   * The failed-call path (onFailure) and the server-error path (onPayBoxError) show the same
   * reinviteFailed error dialog.
   */
  private static void reinviteMember(final BaseActivity baseActivity,
      String groupId,
      final String phoneNumber,
      String regStatus) throws SignatureException {
    UpdateMemberStatus updateMemberStatus = new UpdateMemberStatus(baseActivity,
        groupId,
        phoneNumber,
        regStatus);
    ApiServiceFactory.create2(baseActivity, GroupRoute.class)
        .onReinviteMember(updateMemberStatus)
        .enqueue(new PayBoxCallback<ShareResponse>(baseActivity, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
              // Handles server-side error responses; the false return is handed back to
              // PayBoxCallback.
              @Override public boolean onPayBoxError(PayBoxResponse<ShareResponse> apiResponse) {
                ErrorDialog.showErrorDialog(baseActivity, WelbeBexAssets.getHostTitle(), StringIds2.reinviteFailed);
                return false;
              }

              @Override public void onSuccess(ShareResponse body) {
                super.onSuccess(body);
                // The share link is read from PayGroupProvider when the response arrives, not when
                // the request was sent.
                ShareHelper.showInviteDialog(baseActivity,
                    phoneNumber,
                    WelbeBexAssets.getHostTitle(),
                    StringIds2.reinviteShareTitle,
                    ShareHelper.getShareText(baseActivity, ShareHelper.ShareType.REINVITE, null) + " " + PayGroupProvider.getPayGroup(groupId).getMeta().getShareLink(),
                    false);
              }

              @Override public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable t) {
                super.onFailure(call, t);
                ErrorDialog.showErrorDialog(baseActivity, WelbeBexAssets.getHostTitle(), StringIds2.reinviteFailed);
              }
            })
        );
  }

  public static void reinvite(final BaseActivity baseActivity,
      String groupId,
      String phoneNumber,
      String regStatus) {
    // Status "noReg" skips the server request and goes straight to sharing; other statuses are
    // sent to the server first.
    if(StringUtils.equalsNonNull(regStatus, "noReg")) {
      ShareHelper.showInviteDialog(baseActivity,
          phoneNumber,
          WelbeBexAssets.getHostTitle(),
          StringIds2.reinviteShareTitle,
          ShareHelper.getShareText(baseActivity, ShareHelper.ShareType.REINVITE, null) + " " + PayGroupProvider.getPayGroup(groupId).getMeta().getShareLink(),
          false);
    } else {
      // A SignatureException from building the request is reported rather than propagated, so
      // callers of reinvite need no try block.
      try {
        reinviteMember(baseActivity, groupId, phoneNumber, regStatus);
      } catch(SignatureException e) {
        SignatureErrorReporter.reportSignatureError(e, baseActivity);
      }
    }
  }
}
