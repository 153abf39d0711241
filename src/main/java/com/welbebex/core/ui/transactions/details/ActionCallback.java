/*
 * Single-method callback interface whose method takes no arguments and returns nothing.
 */
package com.welbebex.core.ui.transactions.details;

public interface ActionCallback {
    void onAction();
}
