/*
 * Read-only result holding a hash and a parameter string; the parmx field is what getParameters
 * returns.
 */
package com.welbebex.core.network.api2.routes.payment2;

public class PaymentResult {
  private String hash;

  private String parmx;

  public String getHash() {
    return hash;
  }

  public String getParameters() {
    return parmx;
  }
}
