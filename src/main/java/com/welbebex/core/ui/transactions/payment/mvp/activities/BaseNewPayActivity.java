/*
 * Base for new payment screens that need a logged-in user and keep polling while open.
 */
package com.welbebex.core.ui.transactions.payment.mvp.activities;

import com.welbebex.core.ui.group.base.BaseGroupLocationAwareActivity;

public abstract class BaseNewPayActivity extends BaseGroupLocationAwareActivity {

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    /**
     * Where a payment flow was launched from; it travels as the "startScreen" extra.
     */
    public enum StartScreen {
        CHAT,
        GROUP,
        HOME,
        POPUP,
        CARD,
        BIRTHDAY_GIFT,
        OTHER,
        DEEPLINK,
    }
}
