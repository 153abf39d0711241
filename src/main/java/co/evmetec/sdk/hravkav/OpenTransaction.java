/*
 * Opens a card write transaction through RavKavWriter, calling again until one call succeeds or
 * the attempt limit is used up, and signals total failure with a checked exception.
 */
package co.evmetec.sdk.hravkav;

import com.zenvovel.calypso.evmetec.RavKavWriter;

public class OpenTransaction{

    /**
     * Tries to open a transaction, making at most {@code openExpiredKey} attempts.
     *
     * @throws OpenTransactionException if no attempt succeeded
     */
    public static void openTransactionWithRetry(int cardType, String tag6Bprefix, String tag6Bsuffix, int openExpiredKey) throws OpenTransactionException {
        RavKavWriter ravKavWriter = new RavKavWriter();
        int attemptsEttkGet = 1;
        boolean transactionIsOpen = false;
        // The counter is compared before it increments, so with openExpiredKey 3 the calls run at
        // counts 1, 2 and 3, at most three in all. A limit of 0 or less makes no call and leads to
        // the throw, and the loop stops at the first true result.
        while ((!transactionIsOpen) && (attemptsEttkGet++) <= openExpiredKey) {
            transactionIsOpen = ravKavWriter.openTransaction(tag6Bprefix, tag6Bsuffix, cardType);
        }
        if (!transactionIsOpen) {
            throw new OpenTransactionException("OpenTransactionException");
        }
    }

    public static class OpenTransactionException extends Exception {
        public OpenTransactionException() {
        }

        public OpenTransactionException(String message) {
            super(message);
        }
    }
}
