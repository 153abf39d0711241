/*
 * Base for auth requests that builds a SettingsHolder from the negated flag and fixes the step to
 * AuthStep.DEFAULT.
 */
package app.auth2;

import app.auth5.AuthStep;
import app.net.response.SettingsHolder;
import app.request.AbstractRequest;

public abstract class AbstractAuthRequest extends AbstractRequest<SettingsHolder> {
  public AbstractAuthRequest(String name, boolean flag) {
    // A true flag gives a SettingsHolder built with false, and false gives true.
    super(new SettingsHolder(flag ? false : true), AuthStep.DEFAULT, name, flag);
  }
}
