/*
 * Holds the same five transaction fields as TransactionInfo plus an untyped transactionsList, all
 * package-private, without accessors.
 */
package com.welbebex.core.network.api2.routes.payment2;

import java.util.ArrayList;

public class TransactionData2 {
  double amount;
  String parmx;
  String status;
  String token;
  String transactionType;
  ArrayList<Object> transactionsList;
}
