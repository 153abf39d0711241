package app.codec2;

import app.emv.TransactionRecord;
import app.enums.AppException;

/**
 * A parsing strategy that turns a raw response into a {@link TransactionRecord}.
 */
public interface ResponseParser {

    TransactionRecord parseResponse(String source, String raw) throws AppException;
}
