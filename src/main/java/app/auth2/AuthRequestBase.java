/*
 * Package-private constructor layer that forwards only name and flag to AbstractAuthRequest.
 */
package app.auth2;

public abstract class AuthRequestBase extends AbstractAuthRequest {
  AuthRequestBase(String name, boolean flag, String tag) {
    super(name, flag);
  }
}
