package co.evmetec.sdk.repo;

/**
 * Implements only the empty Repository marker, not EvmeTecRepository.
 */
public class EvmeTecRepositoryImpl  implements Repository {

    public EvmeTecRepositoryImpl(EvmeTecRepository rep)
    {

    }


}
