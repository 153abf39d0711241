package com.welbebex.core.ui.group.invite;

/**
 * The screen that sends invites: told once when every invite went out, or once on the first failure.
 */
public interface InviteView {
    void onInviteComplete();

    void showErrorAndFinish();
}
