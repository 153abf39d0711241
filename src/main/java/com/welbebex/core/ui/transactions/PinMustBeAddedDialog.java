/*
 * A dialog-styled pay activity telling the user that a PIN must be added. start32 starts it for a
 * result with a title, a start screen and, from a group screen, a group id. The result starts out
 * as cancelled. Only when the add-PIN flow reports RESULT_OK under request code 7000 is that
 * result and its data passed back and the dialog finished.
 */
package com.welbebex.core.ui.transactions;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.authentication.pincode.create.AddPinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.create.PinStartScreen;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;
import com.welbebex.core.utils.dimens.AccessibilityUtils;

import org.michaelevans.aftermath.OnActivityResult;

public class PinMustBeAddedDialog extends BaseNewPayActivity {

	@BindView(ViewIds.titleText) TextView mTitleTextView;
	private String title;
	private PinStartScreen startScreen;

	/**
	 * Starts the dialog with request code 7002; the groupId extra is added only when the caller is
	 * a BaseGroupActivity.
	 */
	public static void start32(BaseActivity context, String title, PinStartScreen startScreen) {
		Intent intent = new Intent(context, PinMustBeAddedDialog.class);
		intent.putExtra("title", title);
		if(context instanceof BaseGroupActivity){
			intent.putExtra("groupId", ((BaseGroupActivity)context).getGroupId());
		}
		intent.putExtra("startScreen", startScreen);
		context.startActivityForResult(intent, 7002);
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.pinMustBeAddedDialog;
	}

	@Override
	protected int getPayBoxTheme() {
		return WelbeBexTheme.DefaultThemeDialog;
	}

	@Override
	protected void initExtras(Bundle extras) {
		super.initExtras(extras);
		// The start screen is read back as a Serializable and cast, so it must be stored under the
		// same key.
		title = extras.getString("title");
		startScreen = (PinStartScreen) extras.getSerializable("startScreen");
	}

	@Override
	protected void onCreated(Bundle savedInstanceState) {
		super.onCreated(savedInstanceState);
		mTitleTextView.setText(title);
		// swallow touches so they don't reach the views behind the dialog content
		findViewById(ViewIds.dialogContent).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				return true;
			}
		});
		// With touch exploration active, the content is announced as focused so the screen reader
		// lands on the dialog.
		if(AccessibilityUtils.isTouchExplorationActive(mApp)){
			findViewById(ViewIds.dialogContent).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		}
		// Cancelled is the default result, so leaving without adding a PIN reports cancellation to
		// the caller of start32.
		setResult(RESULT_CANCELED);

	}

	@OnClick(ViewIds.cancelButton)
	public void onCancel() {
		// Delegates to the base class onCancel overload with a null argument.
		onCancel(null);
	}

	@OnClick(ViewIds.addPinCodeButton)
	public void onAddPinCode() {
		// The result of the add-PIN flow comes back through onPinAddedResult.
		AddPinCodeActivity.startAddPin(this, false, startScreen);
	}

	@Override
	public boolean shouldPollInActivity() {
		return true;
	}

	@Override public boolean shouldBeLoggedInForActivity() {
		return true;
	}

	@Override
	public void updateUI() {

	}

	@OnActivityResult(7000)
	public void onPinAddedResult(int resultCode, Intent data){
		// Any result other than RESULT_OK leaves the dialog open with the cancelled default in
		// place.
		if(resultCode == RESULT_OK){
			setResult(resultCode, data);
			finish();
		}
	}
}
