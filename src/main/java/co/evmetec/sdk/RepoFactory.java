/*
 * Creates a DataRepository, returned as EvmeTecRepository, from seven objects read off the given
 * HORavKavSdk. The argument order must match the DataRepository constructor exactly.
 */
package co.evmetec.sdk;

import co.evmetec.sdk.repo.DataRepository;
import co.evmetec.sdk.repo.EvmeTecRepository;

class RepoFactory {
    public static EvmeTecRepository create(HORavKavSdk sdk) {
        return new DataRepository(sdk.getDatabase(),
                sdk.getAppExecuters(), sdk.getRestClient(), sdk.getCacheManager(), sdk.getAppLaunchBase(),
                sdk.getBaseContext(), sdk.getRestClientEAV1());
    }
}
