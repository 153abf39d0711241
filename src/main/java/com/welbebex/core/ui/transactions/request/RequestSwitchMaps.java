/*
 * Declares an empty final class whose private constructor prevents instantiation.
 */
package com.welbebex.core.ui.transactions.request;

final class RequestSwitchMaps {
  private RequestSwitchMaps() {
  }
}
