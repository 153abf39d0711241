package co.evmetec.sdk.repo;

/**
 * A resultCode of 0 means success; PrepaidRepositoryImpl uses 1, 2, 5, 11 and 46 for failures.
 */
public class BuyResult {

    public int resultCode;
    // optional error code
    public Integer errorCode;
}
