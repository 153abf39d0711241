/*
 * Holds an application, token, secret and language, and on construction checks the stored A/B test
 * group. A group matching neither accepted value is replaced by one of two values picked with even
 * odds, then checked again.
 */
package com.welbebex.core.utils.backevent;

import android.app.Application;

import com.welbebex.core.prefs.MiscPrefs;

public class SessionGuard {
  private final Application application;
  private String token;
  private String secret;
  private String language;


  public SessionGuard(Application application, String token, String secret, String language) {
    this.application = application;
    this.token = token;
    this.secret = secret;
    this.language = language;

    verifyState();
  }

  // assign a random group and check again
  private void retryCheck() {
    // Math.random returns a value in [0, 1), so below 0.5 picks the first group, about half of the
    // time.
    final double val = Math.random();
    MiscPrefs.AbTestPrefs.setUserAbGroup(val< 0.5 ? "" : "");
      verifyState();
  }

  public void verifyState() {
      String group = MiscPrefs.AbTestPrefs.getUserAbGroup();
      if (!group.equals("") && !group.equals("")) {
          retryCheck();
      }
  }
}
