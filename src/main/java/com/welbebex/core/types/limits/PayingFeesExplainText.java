/*
 * Shows the inherited English or Hebrew text in an ErrorDialog titled with the host title,
 * choosing the language through LanguageUtils callbacks.
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.account.LanguageUtils;

public class PayingFeesExplainText extends MultiLanguageText {


    /**
     * The dialog is shown from whichever callback notifyLanguage invokes. The activity supplies
     * both the dialog context and the title string.
     */
    public void onSomething(BaseActivity activity) {
        LanguageUtils.notifyLanguage(new LanguageUtils.LocaleListener() {
            @Override
            public void onEnglish() {
                ErrorDialog.showErrorDialog( activity, activity.getString(WelbeBexAssets.getHostTitle()), eng, 0);
            }

            @Override
            public void onHebrew() {
                ErrorDialog.showErrorDialog(activity, activity.getString(WelbeBexAssets.getHostTitle()), heb, 0);
            }
        });
    }
}
