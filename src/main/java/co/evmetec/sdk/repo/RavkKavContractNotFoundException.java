package co.evmetec.sdk.repo;

/**
 * Checked exception; the no-arg form carries a null message.
 */
public class RavkKavContractNotFoundException extends Exception {
    public RavkKavContractNotFoundException() {
        super();
    }

    public RavkKavContractNotFoundException(String msg) {
        super(msg);
    }
}
