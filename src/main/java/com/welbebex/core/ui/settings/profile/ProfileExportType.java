/*
 * Lists the two kinds of profile export: all of the data, or only the profile picture.
 */
package com.welbebex.core.ui.settings.profile;

public enum ProfileExportType {
    FULL_DATA, PROFILE_PIC
}
