/*
 * Names each schema version number with its release, grouped by major version. The values rise
 * from 4 to 15. DatabaseHelper uses the highest as its current version, and DatabaseUpgradeUtil's
 * oldVersion comparisons use the same numbers as literals.
 */
package com.welbebex.core.db;

public class DatabaseVersion {

    public class Version2 {
        static final int V2_9_4_XL_PERFORMANCE = 4;
        static final int V2_9_6_YEYO = 5;
        static final int V2_9_8_YEYO_HOTFIX = 6;
    }

    public class Version3 {
        static final int V3_0_0_BANANA_AND_STUFF = 7;
        static final int V3_0_21_SPLIT_BILL = 8;
        static final int V3_0_22_VIEW_TYPE = 9;
    }

    public class Version4 {
        static final int V4_0_23_VIEW_TYPE = 10;
        static final int V4_0_24_DEEP_LINK_IN_PUSh = 11;
        static final int V4_0_27_DEEP_LINK_IN_PUSh_v2 = 12;
        static final int V4_0_28_MERCHANT_IN_FEED = 13;
        static final int V4_0_29_FEED_DATA_CONFIRMATION_KEY = 14;
        /**
         * Must stay the highest value, because DatabaseHelper.CURRENT_VERSION points at this
         * constant.
         */
        static final int V4_0_30_PbNotification_isGift = 15;
    }
}
