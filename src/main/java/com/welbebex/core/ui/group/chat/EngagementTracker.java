/*
 * Keeps one tracker per group id in a static map and, inside each tracker, a map from a message's
 * feed time stamp to an Entry whose state tells whether that message's send is in progress or has
 * failed. GroupChatHelper resets an entry before sending, removes it on success and marks it done
 * on failure, so readers of getState can tell pending messages from failed ones.
 */
package com.welbebex.core.ui.group.chat;

import com.welbebex.core.types.paygroup.FeedItem;

import java.util.HashMap;

public class EngagementTracker {

    /**
     * Process-wide cache keyed by group id; nothing in this class ever removes a tracker from it.
     */
    private static androidx.collection.ArrayMap<String, EngagementTracker> trackers = new androidx.collection.ArrayMap<>();

    HashMap<Long, EngagementTracker.Entry> entries = new HashMap<>();

    public static EngagementTracker getForGroup(String groupId) {

        // The null check also replaces a tracker if a null value was stored under the id.
        if (!trackers.containsKey(groupId) || trackers.get(groupId) == null) {
            EngagementTracker tracker = new EngagementTracker(groupId);
            trackers.put(groupId, tracker);
        }

        return trackers.get(groupId);
    }

    public EngagementTracker(String groupId) {
    }

    public EngagementTracker.Entry getEntry(long time) {
        return entries.get(time);
    }

    public boolean hasEntry(FeedItem payEvent) {
        return entries.containsKey(payEvent.getTimeStamp());
    }

    public void addEntry(long time, String data) {
        // Putting the same time again replaces the old Entry, and the new one starts at state 0.
        entries.put(time, new EngagementTracker.Entry(data));
    }

    public EngagementTracker.Entry removeEntry(long time) {
        return entries.remove(time);
    }

    public void markDone(long time) {
        // An unknown time is ignored rather than creating an entry.
        if (entries.containsKey(time)) {
            EngagementTracker.Entry rxEntry = entries.get(time);
            rxEntry.complete();
        }
    }

    public class Entry {
        // 0 while a message is being sent, 1 after its send failed
        public int state = 0;

        Entry(String data) {
        }

        public int getState() {
            return state;
        }

        void complete() {
            state = 1;
        }

        void reset() {
            state = 0;
        }
    }
}
