package com.welbebex.core.utils.ext.actions;

import android.content.Context;

import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.types.limits.forms.FormResponse;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCommissions;
import com.welbebex.core.ui.undismissableDialog.UndismissableDialogCrypto;
import com.welbebex.core.utils.limits.LimitsRepository;

/**
 * Resolves between Constants given by the server and received forms.
 */
public class FormResolver {

    /**
     * @return Commissions form from the server constants, or null if there is none or it was already filled.
     */
    public static FormResponse getCommissionsForm(Context context) {
        Constants constants = LimitsRepository.getConstants(context);
        int typeId = UndismissableDialogCommissions.getEvmeTecTypeId();
        FormResponse result = constants.getFormByType(typeId);

        // hasFill is a Boolean, and null is treated as not filled, so the form is still returned.
        Boolean hasFill = SessionManager.containsPayBoxFormId(typeId);
        if (result != null && (hasFill == null || !hasFill)) {
            return result;
        }
        return null;
    }

    /**
     * @return Crypto form from the server constants when the amount is above 1000, or null if there is none or it was already filled.
     */
    public static FormResponse getCryptoForm(Context activity, double amount) {
        Constants constants = LimitsRepository.getConstants(activity);
        int typeId = UndismissableDialogCrypto.getCryptoTypeId();
        FormResponse result = constants.getFormByType(typeId);
        Boolean hasFill = SessionManager.containsPayBoxFormId(typeId);
        if (result != null && (hasFill == null || !hasFill)) {
            // Strictly greater: 1000 → null, 1000.01 → the form.
            if (amount > 1000) {
                return result;
            }
        }
        return null;
    }
}
