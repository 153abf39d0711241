package co.evmetec.sdk.ui.common;

/**
 * The user the SDK's analytics are reported for.
 */
public class AnalyticsUser {
    private static final AnalyticsUser instance = new AnalyticsUser();
    private String userId;

    public static AnalyticsUser getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
