/*
 * Final subclass that exposes InnerCheckoutTransactionService here and adds no behavior.
 */
package fr.welvivik.exposed;

import app.checkout.InnerCheckoutTransactionService;

public final class WelvivikCheckoutTransactionService extends InnerCheckoutTransactionService {}
