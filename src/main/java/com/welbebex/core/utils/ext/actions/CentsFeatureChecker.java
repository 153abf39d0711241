/*
 * Answers whether amounts with cents are allowed for a given money flow, reading the cents
 * behaviour from the limits held by LimitsRepository. Each enum constant maps to one getter on
 * CentsBehaviour, whose flag decides the answer. Without a behaviour object the answer is false.
 */
package com.welbebex.core.utils.ext.actions;

import android.content.Context;

import com.welbebex.core.types.limits.CentsBehaviour;
import com.welbebex.core.utils.limits.LimitsRepository;

public class CentsFeatureChecker {

    /**
     * Returns value of feature provided by centsBehaviour
     */
    public static boolean isCentsEnabled(Context activity, CentsFeature feature) {

        // Limits are read from LimitsRepository on every call; nothing is cached in this class.
        CentsBehaviour centsBehaviour = LimitsRepository.getLimits(activity).getCentsBehaviour();
        if (centsBehaviour != null) {
            // Each constant maps to the flag of the same name. A new constant without a case here
            // falls to default and reads as false.
            switch (feature) {
                case CentsPurchase:
                    return centsBehaviour.getCentsPurchase().isValue();
                case CentsPayP2P:
                    return centsBehaviour.getCentsPayP2P().isValue();
                case CentsPayGroup:
                    return centsBehaviour.getCentsPayGroup().isValue();
                case CentsWithdraw:
                    return centsBehaviour.getCentsWithdraw().isValue();
                case CentsRedeem:
                    return centsBehaviour.getCentsRedeem().isValue();
                case CentsAskPayment:
                    return centsBehaviour.getCentsAskPayment().isValue();
                case CentsGroupAmount:
                    return centsBehaviour.getCentsGroupAmount().isValue();
                case CentsBillBeforeSplit:
                    return centsBehaviour.getCentsBillBeforeSplit().isValue();
                case CentsBillAfterSplit:
                    return centsBehaviour.getCentsBillAfterSplit().isValue();
                case CentsDonations:
                    return centsBehaviour.getCentsDonations().isValue();
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Identifies which money flow is being asked about; each value is matched by a case in
     * isCentsEnabled.
     */
    public enum CentsFeature {
        CentsPurchase,
        CentsPayP2P,
        CentsPayGroup,
        CentsWithdraw,
        CentsRedeem,
        CentsAskPayment,
        CentsGroupAmount,
        CentsBillBeforeSplit,
        CentsBillAfterSplit,
        CentsDonations
    }
}
