/*
 * Pins down VersionNumber.evaluateStatus, whose arguments run app version, store version, minimum,
 * and the part-by-part numeric ordering of VersionNumber.
 */
package com.welbebex.core.ui.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The forced-update rule: app version against the minimum and the store version. */
public class VersionNumberTest {

    @Test
    public void belowMinimumForcesUpdateEvenWhenNewerIsAvailable() {
        assertEquals(VersionManager.VersionStatus.UPDATE_FORCED,
                VersionNumber.evaluateStatus("1.2", "2.0", "1.3"));
        // An app exactly at the minimum 1.3 is not forced, only offered 2.0.
        assertEquals(VersionManager.VersionStatus.UPDATE_AVAILABLE,
                VersionNumber.evaluateStatus("1.3", "2.0", "1.3"));
        assertEquals(VersionManager.VersionStatus.VERSION_OK,
                VersionNumber.evaluateStatus("2.0.0", "2.0", "1.3"));
    }

    @Test
    public void partsCompareAsNumbers() {
        // 1.10 ranks above 1.9 because 10 > 9 as numbers, not as text.
        assertTrue(new VersionNumber("1.10").compareTo(new VersionNumber("1.9")) > 0);
        assertEquals(0, new VersionNumber("1.2").compareTo(new VersionNumber("1.2.0")));
    }
}
