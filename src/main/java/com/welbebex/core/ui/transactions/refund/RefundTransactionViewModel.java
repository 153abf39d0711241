/*
 * Holds the current refund form in LiveData and reads the keyboard type, regex, question, title
 * and ID-validation flag from it. Each getter reads the current value, so they depend on a form
 * being present.
 */
package com.welbebex.core.ui.transactions.refund;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RefundTransactionViewModel extends ViewModel {
    private MutableLiveData<RefundForm> data;

    /**
     * Created lazily. The first call posts an empty RefundForm, which is delivered to observers
     * later on the main thread, while onCreate sets a form immediately.
     */
    public MutableLiveData<RefundForm> getData() {

        if (data == null) {
            data = new MutableLiveData<>();
            RefundForm form = new RefundForm();
            data.postValue(form);
        }

        return data;
    }

    public String getKeyBoardType() {
        return getData().getValue().getKeyboardType();
    }

    public Regex getRegex() {
        return getData().getValue().getRegex();
    }

    public String getSecurityQuestion() {
        return getData().getValue().getQuestion();
    }

    /**
     * The isLtr flag is not used; the form's title is returned for either direction.
     */
    public String getTitle(boolean isLtr) {
        return getData().getValue().getTitle();
    }

    public boolean isIDValidation() {
        return getData().getValue().isIdValidation();
    }

    /**
     * A null form is ignored, so the LiveData keeps its current value.
     */
    public void onCreate(RefundForm form) {
        if (form == null)
            return;
        getData().setValue(form);

    }


}
