/*
 * Pay-flow activity base that adds nothing to BaseNewPayActivity.
 */
package com.welbebex.core.ui.transactions;

import com.welbebex.core.ui.transactions.payment.mvp.activities.BaseNewPayActivity;

public abstract class BaseFeesDialog extends BaseNewPayActivity {
}
