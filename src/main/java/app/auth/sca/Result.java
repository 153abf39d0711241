package app.auth.sca;

public final class Result {

    private final boolean success;
    private final boolean notify;
    private final Long rewardId;

    Result(boolean success) {
        this(success, false, null);
    }

    Result(boolean success, boolean notify) {
        this(success, notify, null);
    }

    public Result(boolean success, boolean notify, Long rewardId) {
        this.success = success;
        this.notify = notify;
        this.rewardId = rewardId;
    }

    public final boolean isNotify() {
        return notify;
    }

    public final boolean isSuccess() {
        return success;
    }

    public final Long getRewardId() {
        return rewardId;
    }
}
