/*
 * Holds four iv and key pairs (plain, fp, en, ts) exposed through getters only. The fields are
 * package-private, so only code in this package can set them.
 */
package com.welbebex.core.network.api2.routes.user;

public class CryptoKeys {
  String iv;
  String key;
  String fpIv;
  String fpKey;
  String enIv;
  String enKey;
  String tsIv;
  String tsKey;

  public String getIv() {
    return iv;
  }

  public String getKey() {
    return key;
  }

  public String getFpIv() {
    return fpIv;
  }

  public String getFpKey() {
    return fpKey;
  }

  public String getEnIv() {
    return enIv;
  }

  public String getEnKey() {
    return enKey;
  }

  public String getTsIv() {
    return tsIv;
  }

  public String getTsKey() {
    return tsKey;
  }
}
