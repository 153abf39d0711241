/*
 * Creates contract-details fragments by passing all four arguments straight to
 * ContractDetailsFragment.newInstance. getInstance replaces the static instance with a new factory
 * on every call.
 */
package co.evmetec.sdk.fragment;

import androidx.fragment.app.Fragment;

import co.evmetec.sdk.hravkav.HRavkavCard;

public class ContractDetailsFragmentFactory {

    private static ContractDetailsFragmentFactory instance;

    public static ContractDetailsFragmentFactory getInstance(boolean isCreditValue) {
        instance = new ContractDetailsFragmentFactory(isCreditValue);
        return instance;
    }

    public Fragment createFragment(int contractId, HRavkavCard card, boolean isMonthlyFlexable, boolean isCreditRavKav){
        return ContractDetailsFragment.newInstance(contractId,card, isMonthlyFlexable, isCreditRavKav);
    }

    private ContractDetailsFragmentFactory(boolean isCredit) {

    }
}
