/*
 * Wraps a nullable Boolean, so a missing result stays null rather than false.
 */
package com.welbebex.core.network.api2.routes.user;

public class BooleanResult {
  Boolean result;
}
