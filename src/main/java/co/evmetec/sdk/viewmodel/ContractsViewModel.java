package co.evmetec.sdk.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import co.evmetec.sdk.HORavKavSdk;
import co.evmetec.sdk.adapters.ContractAdapter;
import co.evmetec.sdk.database.models.IntHolder;
import co.evmetec.sdk.database.models.Route;
import co.evmetec.sdk.database.models.ServiceDay;
import co.evmetec.sdk.hravkav.HORKProfileDate;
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

    /** The contracts pre-ordered for the card with this serial number (or pre-paid id). */
    public LiveData<ArrayList<Contract>> getContractsAt(long cardSerial) {
        return repository().getPreOrders(cardSerial);
    }

    /** The reform areas of a contract (its passes and operators). */
    public LiveData<ReformAreaMap> getProfileInfo(int contractId) {
        return repository().getSettings(contractId);
    }

    /** The contract types open to the card's profiles (or to anonymous cards). */
    public LiveData<List<ServiceDay>> getContractsForProfiles(ArrayList<HORKProfileDate> profiles, boolean isAnonymous) {
        return repository().getMonthlyContracts(profiles, isAnonymous);
    }

    /** The card's contracts of one contract type (etta). */
    public LiveData<List<Route>> getContractsByEtt(ArrayList<HORKProfileDate> profiles, boolean isAnonymous, int etta) {
        return repository().getContractsForProfiles(profiles, etta, isAnonymous);
    }

    /** The card's contracts of one etta/ettb pair. */
    public LiveData<List<Route>> getUserRelatedContracts(ArrayList<HORKProfileDate> profiles, boolean isAnonymous, int ettA, int ettB) {
        return repository().getContractsForProfiles(profiles, ettA, ettB, isAnonymous);
    }

    /** Student mode: the contracts of one etta, whatever the profile. */
    public LiveData<List<Route>> getStudentContracts(int etta) {
        return repository().getContractsForProfiles(null, etta, false);
    }

    /** Student mode: the general contracts of one etta/ettb pair. */
    public LiveData<List<Route>> getStudentContractsByEtt(int ettA, int ettB) {
        return repository().getContractsForProfiles(null, ettA, ettB, false);
    }

    /** Pre-order: the contracts of one profile and etta/ettb pair. */
    public LiveData<List<Route>> getProfileContractsByEtts(int profileId, int etta, int ettb) {
        ArrayList<HORKProfileDate> profiles = new ArrayList<>();
        profiles.add(new HORKProfileDate(profileId, null));
        return repository().getContractsForProfiles(profiles, etta, ettb, false);
    }

    /** Pre-order: the contracts of one profile and etta (monthly flexible ones are of the same etta). */
    public LiveData<List<Route>> getContractsByEtt(int profileId, boolean isMonthlyFlexible, int etta) {
        return repository().getContracts(profileId, etta);
    }

    /** Pre-order: the general contracts and those of one profile. */
    public LiveData<List<Route>> getContractsByProfile(int profileId) {
        return repository().getContractsByStatus(profileId);
    }

    public LiveData<List<Route>> getUserContracts(int profileId) {
        return repository().getContractsByStatus(profileId);
    }
}
