/*
 * Defines two row variants, each carrying a `ColorRes` colour value that `getValue` returns.
 */
package com.welbebex.core.ui.activities.main.items;

import com.welbebex.core.ColorRes;

public enum ItemVariant {
    Blip(ColorRes.blipColor),
    Blop(ColorRes.blopColor);

    ItemVariant(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }

}
