/*
 * Plain holder of a transaction's amount, parmx, status, token and type, without accessors.
 */
package com.welbebex.core.network.api2.routes.payment2;

public class TransactionInfo {
  double amount;

  String parmx;

  String status;

  String token;

  String transactionType;
}
