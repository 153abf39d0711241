package co.evmetec.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;

/**
 * The transport agencies (operators), with their coupons and colours.
 */
public class AgencyViewModel extends ViewModel {
    public LiveData<ContractResponseBody> getAgencies() {
        return HORavKavSdk.getInstance().getRepository().getContractResponse();
    }
}
