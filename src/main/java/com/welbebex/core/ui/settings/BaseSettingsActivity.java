/*
 * Gives every settings screen the default theme by overriding getPayBoxTheme; subclasses add their
 * own layout and behavior.
 */
package com.welbebex.core.ui.settings;

import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.base.BaseActivity;

public abstract class BaseSettingsActivity extends BaseActivity {

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultTheme;
    }
}
