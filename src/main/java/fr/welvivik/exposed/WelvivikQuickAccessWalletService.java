/*
 * Non-final, empty subclass that exposes WalletCardService under this package.
 */
package fr.welvivik.exposed;

import app.quickaccess.wallet.WalletCardService;

public class WelvivikQuickAccessWalletService extends WalletCardService {

}
