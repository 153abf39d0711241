/*
 * Validator for the activity's field that forwards both of its checks to static CardEntryActivity
 * helpers.
 */
package app.cardentry;

import app.maskinput.ValidatingTextInputLayout;

final class ResultAdapter extends ValidatingTextInputLayout.Validator{private CardEntryActivity u;ResultAdapter(CardEntryActivity activity, ValidatingTextInputLayout.ValidationCallback callback) {
        super(callback);
        this.u = activity;
    }

    @Override
    public final boolean validate(String text) {
        return CardEntryActivity.isValidInput(text);
    }

    /**
     * The message is fetched from the activity on each call rather than stored here.
     */
    @Override
    public final String getErrorMessage() {
        return CardEntryActivity.getErrorMessageText(u);
    }
}
