/*
 * Shows a generic error screen. initExtras reads the title, description and method id from the
 * launch extras, with a capitalized generic description as the fallback. onCreated queues a sync,
 * shows the texts and decides the subtitle. Try again, the up button and back all finish with
 * result 8, and the support button opens a contact dialog. Subclasses change the results, the
 * theme and button visibility by overriding these hooks, and the view fields are filled by the
 * matching view binding class.
 */
package com.welbebex.core.ui.flow.error.v2;

import com.welbebex.core.ViewIds;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.utils.ext.actions.SupportContactHelper;
import com.welbebex.core.utils.payment.PaymentMethodRepository;

/**
 * Error screen for various flows; its content comes from the "title", "description"
 * and "methodId" extras.
 */
public class BaseErrorActivity extends BaseActivity {

    @BindView(ViewIds.payment_methods_button) Button mPaymentMethods;
    @BindView(ViewIds.info_text) TextView mInfoTextView;
    @BindView(ViewIds.title_text) TextView mTitle;
    @BindView(ViewIds.subtitle_text) TextView mSubtitle;

    protected String title;
    protected String description;
    protected String methodId;

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_error;
    }

    @Override
    protected void initExtras(Bundle e) {
        super.initExtras(e);
        title = e.getString("title");
        // The fallback is built on every call but is used only when the "description" key is
        // absent or holds null.
        description = e.getString("description", getDefaultDescription());
        methodId = e.getString("methodId", null);
    }

    private String getDefaultDescription() {
        return capitalizeSentences(getString(StringIds2.error_generic_description));
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        SyncTrigger.enqueueSync(this);
        setTitle(title);
        mInfoTextView.setText(description);

        // When a method id is passed to this class itself, the subtitle text is replaced only if
        // the repository finds that id; if it is not found, the layout's own subtitle text stays
        // visible. The subtitle is hidden for the add-payment-method subclass or when no method id
        // was passed.
        if(!(this instanceof AddPaymentMethodErrorActivity) && methodId != null){
            if (new PaymentMethodRepository().findById(methodId) != null){
                mSubtitle.setText(StringIds2.error_payment_method_subtitle);
            }
        }
        else{
            // INVISIBLE rather than GONE, so the subtitle keeps its space in the layout.
            mSubtitle.setVisibility(View.INVISIBLE);
        }

        // Attached in code instead of with @OnClick and routed to the inherited onEditCreditCards;
        // the add-payment-method subclass hides this button after this runs.
        mPaymentMethods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditCreditCards(v);
            }
        });
    }

    @OnClick(ViewIds.support_button)
    public void onSupport() {
        SupportContactHelper.showContactDialog(this);
    }

    @OnClick(ViewIds.try_again_button)
    public void onTryAgain(View view) {
        // Finishes with result code 8 and no data Intent; subclasses override this to return their
        // own codes.
        setResult(8);
        finish();
    }

    @Override
    protected void onUpClicked() {
        // The up path passes null as the view, so overrides of onTryAgain must not rely on the
        // argument.
        onTryAgain(null);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is routed the same way as up, so both finish with this class's try-again result.
        onTryAgain(null);
    }

    // Upper-cases the first non-whitespace character of each sentence.
    protected static String capitalizeSentences(String s) {
        StringBuilder sb = new StringBuilder(s);
        boolean capitalizeNextChar = true;

        // A period sets the flag again, and the first non-whitespace character after it is
        // upper-cased; the first character of the string counts as a sentence start too. Example:
        // "error. try again" becomes "Error. Try again". Only '.' ends a sentence, so text after
        // '?' or '!' is left unchanged, and a null s throws from the StringBuilder constructor.
        for (int i = 0; i < sb.length(); i++) {
            if (sb.charAt(i) == '.') {
                capitalizeNextChar = true;
            } else if (capitalizeNextChar && !Character.isWhitespace(sb.charAt(i))) {
                sb.setCharAt(i, Character.toUpperCase(sb.charAt(i)));
                capitalizeNextChar = false;
            }
        }

        return sb.toString();
    }

}
