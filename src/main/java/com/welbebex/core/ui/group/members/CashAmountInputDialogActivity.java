/*
 * Reads the groupId and phoneNum extras that start puts in, then wires up two buttons. Cancel
 * returns RESULT_CANCELED, and confirm validates the typed amount. Only a parsed amount above zero
 * goes to CashApprovalHelper.approveCashAmount. onAccepted returns RESULT_OK, onRejected returns
 * RESULT_CANCELED, and both close the screen.
 */
package com.welbebex.core.ui.group.members;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.details.CashApprovalHelper;

/**
 * The manager marks a member as paying in cash: the amount is typed here and approved on the server
 * (approveCashAmount). Started for result 8008 from the member profile; RESULT_OK once the server took it.
 */
public class CashAmountInputDialogActivity extends BaseActivity {

    private String groupId;
    private String phoneNum;

    public static void start(BaseActivity activity, String groupId, String phoneNum) {
        Intent intent = new Intent(activity, CashAmountInputDialogActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("phoneNum", phoneNum);
        // The caller's onActivityResult must match request code 8008 to receive the result.
        activity.startActivityForResult(intent, 8008);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCashAmountInput;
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
    protected void onCreated(Bundle savedInstanceState) {
        // Both values are null if the activity was started without these extras; they are passed
        // to the helper unchanged.
        groupId = getIntent().getStringExtra("groupId");
        phoneNum = getIntent().getStringExtra("phoneNum");
        setTitle(StringIds2.cashAmountTitle);
        findViewById(ViewIds.cashAmountCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(ViewIds.cashAmountConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
            }
        });
    }

    private void onConfirm() {
        EditText input = (EditText) findViewById(ViewIds.cashAmountInput);
        double amount;
        try {
            // Trimming allows surrounding spaces, and empty text throws NumberFormatException.
            // Example: " 12.5 " gives 12.5, while "abc" shows the error.
            amount = Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            input.setError(getString(StringIds2.cashAmountInvalid));
            return;
        }
        // Zero and negative values get the same error, for example "0" or "-5".
        if (amount <= 0) {
            input.setError(getString(StringIds2.cashAmountInvalid));
            return;
        }
        // The screen stays open and shows no result until the helper calls back.
        CashApprovalHelper.approveCashAmount(this, amount, groupId, phoneNum, new CashApprovalHelper.CashApprovalCallback() {
            @Override
            public void onAccepted() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onRejected() {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }
}
