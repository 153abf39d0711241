/*
 * Two constants telling whether an item is being created or edited.
 */
package com.welbebex.core.enums;

public enum EditMode {
    Create,
    Edit;

    private EditMode() {
    }
}
