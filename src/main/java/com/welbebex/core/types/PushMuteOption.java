/*
 * Holds mute flags where true means muted and a missing flag means not muted, so mute-all defaults
 * to false and each push type defaults to enabled.
 */
package com.welbebex.core.types;

public class PushMuteOption {
    Boolean birthday;
    Boolean friendJoined;
    Boolean all;

    public boolean isMuteAllEnabled() {
        if (all == null) {
            return false;
        }

        return all;
    }

    public boolean isBirthdayPushEnabled() {
        return birthday == null || !birthday ;
    }

    public boolean isFriendJoinPushEnabled() {
        return friendJoined == null || !friendJoined;
    }
}
