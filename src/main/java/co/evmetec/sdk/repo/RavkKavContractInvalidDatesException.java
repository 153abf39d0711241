package co.evmetec.sdk.repo;

/**
 * Checked exception; the no-arg form carries a null message.
 */
public class RavkKavContractInvalidDatesException extends Exception {
    public RavkKavContractInvalidDatesException() {
        super();
    }

    public RavkKavContractInvalidDatesException(String msg) {
        super(msg);
    }
}
