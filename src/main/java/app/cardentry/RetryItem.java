/*
 * Lifecycle entry that holds one slot in the form's validity map. start and stop report the slot
 * through updateState with false and true respectively, and reset puts the identifier error on the
 * field.
 */
package app.cardentry;

import app.callback.Lifecycle;

final class RetryItem implements Lifecycle {
    private CardEntryActivity owner;
    private int index;

    RetryItem(CardEntryActivity owner) {
        this.owner = owner;
        // registers a new entry, initially marked as not valid
        CardEntryActivity.FormState state = owner.state;
        // The new key is the current size: with entries 0 and 1 present, this entry gets 2. This
        // stays unique only while the keys run 0 to size-1 with no gaps.
        int size = state.validity.size();
        state.validity.put(size, Boolean.FALSE);
        index = size;
    }

    @Override
    public void start() {
        owner.state.updateState(index, false, owner.touchGuard);
    }

    @Override
    public void stop() {
        owner.state.updateState(index, true, owner.touchGuard);
    }

    @Override
    public void reset() {
        owner.identifier.setError(owner.errorId);
    }

}
