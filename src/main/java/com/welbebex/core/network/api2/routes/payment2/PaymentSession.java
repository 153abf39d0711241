/*
 * Adds no members to LoginResult; only the type name differs.
 */
package com.welbebex.core.network.api2.routes.payment2;

import com.welbebex.core.network.api2.routes.login.LoginResult;

public class PaymentSession extends LoginResult {}
