/*
 * Collects screen names as static strings so that callers share one spelling of each. The fields
 * are public and not final, so any code can reassign a name for the whole process.
 */
package com.welbebex.core.analytics.googleanalytics;

public final class GoogleScreenNames {
    public static String editPersonalProfileScreen = "EditPersonalProfile";

    public static String paymentDeviceMainScreen = "PaymentDevice-Main-01";

    public static String createNewEventStep1Screen = "CreateNewEvent-Step1-01";

    public static String chooseContactApproveScreen = "ChooseContact-Approve-01";

    public static String paymentDeviceAddDeviceStep1Screen = "PaymentDevice-AddDevice-Step1-01";

    public static String p2pPaidSuccessScreen = "P2PPaidSuccess";

    public static String groupPaidSuccessScreen = "GroupPaidSuccess";

    public static String groupCreatedSuccessScreen = "GroupCreatedSuccess";

    public static String createNewEventStep2Screen = "CreateNewEvent-Step2-01";
}
