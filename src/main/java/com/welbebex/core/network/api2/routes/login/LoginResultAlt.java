/*
 * Same fields and getters as LoginResult under a separate type, adding nothing of its own.
 */
package com.welbebex.core.network.api2.routes.login;

public class LoginResultAlt extends LoginResult {
}
