/*
 * Single-step contract: one callback to advance past the current screen.
 */
package com.welbebex.core.ui.group.create.fragments;

public interface NextListener {
    void onNext();
}
