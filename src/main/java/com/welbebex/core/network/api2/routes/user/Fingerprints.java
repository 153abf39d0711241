/*
 * Holds two fingerprint strings and an iv, readable through getters and set only from within this
 * package.
 */
package com.welbebex.core.network.api2.routes.user;

public class Fingerprints {
  String fingerprint1;
  String fingerprint256;
  String iv;

  public String getFingerprint1() {
    return fingerprint1;
  }

  public String getFingerprint256() {
    return fingerprint256;
  }

  public String getIv() {
    return iv;
  }
}
