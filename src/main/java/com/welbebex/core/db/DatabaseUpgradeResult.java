/*
 * Carries two flags from a schema upgrade telling DatabaseHelper.onResetSyncIfNeeded whether to
 * reset sync state and contact sync. Both flags start false.
 */
package com.welbebex.core.db;

public class DatabaseUpgradeResult {

    private boolean mResetContacts;
    private boolean mResetSync;

    public boolean isResetContacts() {
        return mResetContacts;
    }

    public boolean isResetSync() {
        return mResetSync;
    }

    public void setResetContacts(boolean resetContacts) {
        mResetContacts = resetContacts;
    }

    public void setResetSync(boolean resetSync) {
        mResetSync = resetSync;
    }
}
