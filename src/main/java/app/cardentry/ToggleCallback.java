/*
 * Forwards a field's validation outcome into its slot in the form state: valid passes false and
 * invalid passes true.
 */
package app.cardentry;

import app.maskinput.ValidatingTextInputLayout;

final class ToggleCallback implements ValidatingTextInputLayout.ValidationCallback {
    private CardEntryActivity owner;
    private int index;

    ToggleCallback(CardEntryActivity owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onValid() {
        // The index must match the key this field was given in the validity map.
        owner.state.updateState(index, false, owner.touchGuard);
    }

    @Override
    public void onInvalid() {
        owner.state.updateState(index, true, owner.touchGuard);
    }

}
