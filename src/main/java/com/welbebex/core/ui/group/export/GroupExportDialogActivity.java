/*
 * Dialog-styled activity offering two group exports: a member roster built locally and shared as
 * text, and a transactions export requested from the server. It is started through launch with the
 * group id and a "startScreen" extra that initExtras reads into startFrom. Each successful export
 * goes through recordExport, which sets exportType before tracking the analytics event whose
 * properties getPropertiesFor fills in. The transactions option is shown only when the group has
 * collected money, and three close controls all call onCancel(null).
 */
package com.welbebex.core.ui.group.export;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.network.api2.routes.GroupManagerRoute;
import com.welbebex.core.network.api2.routes.feedback.EventIdRequest;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.utils.IntentExtras;
import com.welbebex.core.utils.dialog.DialogFactory;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.ext.share.ShareHelper;

import java.security.SignatureException;

import org.json.JSONObject;

public class GroupExportDialogActivity extends BaseGroupActivity {
  protected String startFrom;
  protected String exportType;

  /**
   * The "startScreen" key written here must match the one initExtras reads.
   */
  public static void launch(BaseGroupActivity baseGroupActivity, String startFrom) {
    Intent intent = IntentExtras.GroupIdExtras.putGroupId(new Intent(baseGroupActivity, GroupExportDialogActivity.class), baseGroupActivity.getGroupId());
    intent.putExtra("startScreen", startFrom);
    baseGroupActivity.startActivity(intent);
  }

  @Override public boolean shouldBeLoggedInForActivity() {
    return true;
  }

  @Override protected int getLayoutId() {
    return LayoutIds.groupExportDialog;
  }

  @Override protected int getPayBoxTheme() {
    return WelbeBexTheme.DefaultThemeDialog;
  }

  @Override public boolean shouldPollInActivity() {
    return true;
  }

  /**
   * Only MngToolExportGroupActivity gets extra properties; other events return the superclass
   * properties unchanged.
   */
  @Override
  public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
    JSONObject properties = super.getPropertiesFor(event);
    switch(event) {
      case MngToolExportGroupActivity:
        properties.put("Group ID", getPayGroup().getId());
        // exportType is set by recordExport just before tracking, so it names the export that just
        // finished.
        properties.put("Export Option", this.exportType);
        break;
    }
    return properties;
  }

  protected void initExtras(Bundle extras) {
    super.initExtras(extras);
    this.startFrom = extras.getString("startScreen");
  }

  @OnClick(ViewIds.cancel)
  public void onCancel() {
    onCancel(null);
  }

  @OnClick(ViewIds.cancelBg)
  public void onCancelBg() {
    onCancel(null);
  }

  @OnClick(ViewIds.close)
  public void onClose() {
    onCancel(null);
  }

  protected void onCreated(Bundle savedInstanceState) {
    // A total collected of 0.0 hides the transactions button (GONE); 12.5 shows it.
    findViewById(ViewIds.exportTransactions).setVisibility(getPayGroup().getTotalCollectedAmount() > 0.0d ? View.VISIBLE : View.GONE);
  }

  @OnClick(ViewIds.exportMembers)
  public void onExportMembers() {
    // The progress dialog is kept in mDialog so the posted runnable can dismiss it.
    this.mDialog = DialogFactory.showStatusBarDialog(this, null);
    // The roster is built on a background executor, and the dismiss, share and analytics steps are
    // posted to mHandler.
    BackgroundExecutor.execute2(new Runnable() {
      public void run() {
        final String textToExport = GroupMemberExporter.buildExportText(GroupExportDialogActivity.this, GroupExportDialogActivity.this.getGroupId());
        GroupExportDialogActivity.this.mHandler.post(new Runnable() {
          public void run() {
            GroupExportDialogActivity.this.mDialog.dismiss();
            ShareHelper.share(GroupExportDialogActivity.this, textToExport);
            GroupExportDialogActivity.this.recordExport("Export Members");
          }
        });
      }
    });
  }

  @OnClick(ViewIds.exportTransactions)
  public void onExportTransactions() {
    try {
      this.mDialog = DialogFactory.showStatusBarDialog(this, null);
      EventIdRequest request = new EventIdRequest(this, getGroupId());
      ApiServiceFactory.create2(this, GroupManagerRoute.class).onExportGroupTransactions(request).enqueue(new PayBoxCallback<ShareResponse>(this, new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
        public void onSuccess(ShareResponse body) {
          super.onSuccess(body);
          // When result is false nothing more happens here: no toast, the activity stays open and
          // no export is recorded.
          if(body.result) {
            // A duration of 1 is Toast.LENGTH_LONG.
            Toast.makeText(GroupExportDialogActivity.this, StringIds2.exportTransactionsSent, 1).show();
            GroupExportDialogActivity.this.finish();
            GroupExportDialogActivity.this.recordExport("Export Transactions");
          }
        }

        // Gives PayBoxCallback the progress dialog opened for this request.
        public Dialog getDialog() {
          return GroupExportDialogActivity.this.mDialog;
        }
      }));
    } catch(SignatureException e) {
      SignatureErrorReporter.reportSignatureError(e, this);
    }
  }

  public void updateUI() {
  }

  /**
   * The field must be set before tracking, because getPropertiesFor reads it while building the
   * event properties.
   */
  private void recordExport(String exportType) {
    this.exportType = exportType;
    AnalyticsTracker.track(this, AnalyticsEvent.MngToolExportGroupActivity);
  }
}
