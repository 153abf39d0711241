/*
 * Validator whose check accepts every string, empty ones included, while its error text comes from
 * the activity.
 */
package app.cardentry;

import app.maskinput.ValidatingTextInputLayout;

final class ValueAdapter extends ValidatingTextInputLayout.Validator{private CardEntryActivity u;ValueAdapter(CardEntryActivity activity, ValidatingTextInputLayout.ValidationCallback callback) {
        super(callback);
        this.u = activity;
    }

    @Override
    public final String getErrorMessage() {
        // The text is fetched from the activity on each call, not cached.
        return CardEntryActivity.getEmptyMessage(u);
    }

    @Override
    public final boolean validate(String text) {
        return true;
    }
}
