package co.evmetec.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.database.models.IntHolder;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.network.v1.ReformAreaMap;
import co.evmetec.sdk.network.v1.models.Contract;
import co.evmetec.sdk.network.v1.responses.ContractResponseBody;
import co.evmetec.sdk.repo.EvmeTecRepository;

/**
 * The card's contracts, the contract catalogue and the NFC support status, from the SDK's
 * repository.
 */
public class ContractsViewModel extends ViewModel {
    private EvmeTecRepository repository() {
        return HORavKavSdk.getInstance().getRepository();
    }

    /** The phone's NFC support status as the backend rates it (2 = supported). */
    public LiveData<IntHolder> getActiveContracts() {
        return repository().getCardData();
    }

    /** The transport agencies (operators) of the contracts. */
    public LiveData<ContractResponseBody> getAgencyInfo() {
        return repository().getContractResponse();
    }

    /** The contracts of the card that was read, ready for display. */
    public LiveData<List<ContractAdapter.ContractDisplayItem>> getCardDisplayContracts() {
        return repository().getContractAdapters();
    }

    /** The contracts pre-ordered for the card with this serial number. */
    public LiveData<ArrayList<Contract>> getContract(long cardSerial) {
        return repository().getPreOrders(cardSerial);
    }

    /** One catalogue contract. */
    public LiveData<Route> getContract(int contractId) {
        return repository().getContract(contractId);
    }

    public LiveData<Route> getContractById(int contractId) {
        return repository().getContract(contractId);
    }

    public LiveData<List<Route>> getAllContracts() {
        return repository().getAllContracts();
    }

    /** The reform-area map of a contract. */
    public LiveData<ReformAreaMap> getAreaMap(int contractId) {
        return repository().getSettings(contractId);
    }
}
