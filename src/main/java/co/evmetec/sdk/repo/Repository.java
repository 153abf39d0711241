package co.evmetec.sdk.repo;

/**
 * Marker interface with no methods; EvmeTecRepository and EvmeTecRepositoryImpl both extend or
 * implement it.
 */
public interface Repository { }
