/*
 * Listener with five notifications: session opening with its WalletManager and Wallet, action
 * requests and completions carrying an ErrorCode, card selection with CardData, the customer
 * authentication methods and a TransactionRecord, and errors.
 */
package app.hce.callback;

import app.emv.EmvTransaction;
import app.emv.TransactionRecord;
import app.enums.Wallet;
import app.net.handler.WalletManager;

import java.util.List;

/**
 * Callbacks de progression d'une transaction
 */
public interface TransactionCallback {

    void onSessionOpened(WalletManager manager, Wallet wallet, EmvTransaction emvTransaction);

    void onActionRequested(ErrorCode errorCode, EmvTransaction emvTransaction);

    void onCardsSelected(CardData cardData, List<fr.welvivik.sdk.authentication.c> customerAuthenticationMethods, TransactionRecord record, EmvTransaction emvTransaction);

    void onError(fr.welvivik.sdk.transaction.hce.c step);

    void onActionCompleted(ErrorCode errorCode, TransactionRecord record, EmvTransaction emvTransaction);
}
