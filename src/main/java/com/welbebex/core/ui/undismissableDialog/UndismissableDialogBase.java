/*
 * Shows a full-screen dialog that the user must answer by accepting or rejecting a form, with
 * header, body and button texts given as HTML strings. initExtras reads the four strings, then
 * onCreated renders them into the bound views. Either button stores the answer in FormCache, keyed
 * by the subclass's getDialogType(), sets the activity result and finishes. Accepting also records
 * the type id in SessionManager. Subclasses supply the type id and may add extra work to a button.
 */
package com.welbebex.core.ui.undismissableDialog;

import com.welbebex.core.ViewIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.network.api2.routes.form.data.FormCache;
import com.welbebex.core.network.api2.routes.form.data.FormField;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.views.PbTextView;

public abstract class UndismissableDialogBase extends BaseActivity {

    @BindView(ViewIds.header)
    PbTextView header;
    @BindView(ViewIds.body)
    PbTextView body;
    @BindView(ViewIds.confirm)
    PbTextView confirm;
    @BindView(ViewIds.reject)
    PbTextView reject;

    /**
     * Filled by initExtras and read by onCreated, so initExtras must run first; the keys match
     * those written by each subclass's start method.
     */
    protected String headerText;
    protected String bodyText;
    protected String acceptText;
    protected String rejectText;

    @Override
    protected int getLayoutId() {
        return LayoutIds.undismissableDialog;
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        super.initExtras(savedInstanceState);

        headerText = savedInstanceState.getString("formHeader");
        bodyText = savedInstanceState.getString("formBody");
        acceptText = savedInstanceState.getString("formAccept");
        rejectText = savedInstanceState.getString("formReject");
    }

    @OnClick(ViewIds.confirm)
    public void onConfirm()
    {
        // Only the accept path records the type id in the session; rejecting leaves it unrecorded.
        SessionManager.addPayBoxFormId(getDialogType());

        // The form id is the type id as a decimal string, for example 2 becomes "2", paired with
        // the "accept" value.
        FormField formField = new FormField(getDialogType()+"", FormAnswer.ACCEPT.getValue(), 0.0, 0.0);
        FormCache.putForm(getDialogType(), formField);

        // RESULT_OK, together with the request code used by the subclass's start method, tells the
        // caller the form was accepted.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Each text goes through Html.fromHtml, so tags in the strings appear as formatting rather
        // than as literal text.
        header.setText(Html.fromHtml(headerText));
        body.setText(Html.fromHtml(bodyText));
        confirm.setText(Html.fromHtml(acceptText));
        reject.setText(Html.fromHtml(rejectText));
    }

    /**
     * Saves the reject answer in the form cache;
     * subclasses may also send the answer to the server.
     */
    @OnClick(ViewIds.reject)
    public void onReject()
    {
        // The result is set before finish so that the caller receives RESULT_CANCELED for a
        // rejection.
        setResult(Activity.RESULT_CANCELED, new Intent());
        FormField formField = new FormField(getDialogType()+"", FormAnswer.REJECT.getValue(), 0.0, 0.0);
        FormCache.putForm(getDialogType(),formField);
        finish();
    }

    /**
     * @return the form type id of this dialog
     */
    public abstract int getDialogType();

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return false;
    }

    /**
     * Maps each dialog kind to the numeric type id that subclasses return from getDialogType, for
     * example CRYPTO to 1 and HOP_ON to 2.
     */
    public enum DialogType{
        CRYPTO(1), HOP_ON(2);

        private final int typeId;

        DialogType(int typeId) {
            this.typeId = typeId;
        }

        public int getTypeId()
        {
            return typeId;
        }
    }

    /**
     * Holds the string values written into FormField and sent to the server as the user's answer.
     */
    public enum FormAnswer{
        ACCEPT("accept"), REJECT("reject");

        private final String value;

        FormAnswer(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
