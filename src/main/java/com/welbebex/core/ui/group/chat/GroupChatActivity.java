/*
 * Shows one group's chat feed as a tabbed ViewPager2 with a compose box. onCreated checks that the
 * group is loaded, then builds the pager and its tab titles. updateUI reads the group's feed items
 * from the database on a background thread, splits them into transaction and message lists and
 * posts back so each tab fragment reloads; the lists are exposed through getFilteredItems. Sending
 * runs from the compose host through sendComposedMessage, which shows a temporary item, clears the
 * input and hands the text to GroupChatHelper, whose completion logs analytics.
 */
package com.welbebex.core.ui.group.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.db.room.dao.FeedItemDao;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.types.paygroup.FeedItem;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.GroupActivityV3;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.ui.group.base.BaseGroupFragment;
import com.welbebex.core.ui.group.p2p.P2PGroupActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.dimens.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.michaelevans.aftermath.OnActivityResult;

public final class GroupChatActivity extends BaseGroupActivity implements GroupChatHelper.SendCallback {
    public static final GroupChatLauncher LAUNCHER = new GroupChatLauncher();

    /**
     * allItems holds every stored item for the group, and transactionItems and messageItems split
     * it by isAnyTransaction; updateUI replaces all three with new lists.
     */
    private ArrayList<FeedItem> allItems;
    private ArrayList<FeedItem> transactionItems;
    private ArrayList<FeedItem> messageItems;

    private GroupChatPagerAdapter pagerAdapter;
    private boolean isP2p;
    private String p2pGroupId;
    /**
     * Maps view ids to found views for findChatViewById; created on first use.
     */
    private HashMap viewCache;
    /**
     * Per-group EngagementTracker, switched whenever setGroupId changes the group; each sent
     * message is added to it.
     */
    private EngagementTracker chatSession;
    /**
     * Registered on the pager in setupPager, then unregistered and nulled in onDestroy.
     */
    private ViewPager2.OnPageChangeCallback pageChangeListener;

    public GroupChatActivity() {
        this.allItems = new ArrayList();
        this.transactionItems = new ArrayList();
        this.messageItems = new ArrayList();
        this.pageChangeListener = new PageChangeListener();
    }

    /**
     * These static accessors let the anonymous Runnables and the tab strategy below read and
     * replace the private fields of a given instance.
     */
    public static final ArrayList getAllItems(GroupChatActivity activity) {
        return activity.allItems;
    }

    public static final ArrayList getMessageItems(GroupChatActivity activity) {
        return activity.messageItems;
    }

    public static final Handler getHandler4(GroupChatActivity activity) {
        return activity.mHandler;
    }

    public static final GroupChatPagerAdapter getPagerAdapter(GroupChatActivity activity) {
        return activity.pagerAdapter;
    }

    public static final ArrayList getTransactionItems(GroupChatActivity activity) {
        return activity.transactionItems;
    }

    public static final String getTabTitle(GroupChatActivity activity, int position) {
        return activity.resolveTabTitle(position);
    }

    public static final void setAllItems(GroupChatActivity activity, ArrayList items) {
        activity.allItems = items;
    }

    public static final void setMessageItems(GroupChatActivity activity, ArrayList items) {
        activity.messageItems = items;
    }

    public static final void setTransactionItems(GroupChatActivity activity, ArrayList items) {
        activity.transactionItems = items;
    }

    /**
     * Copies the chat_text_preset extra into the compose box, defaulting to an empty preset when
     * the key is absent; only launchWithText sets that extra, and only for non-null text.
     */
    private final void applyPrefill() {
        Bundle extras = this.getExtras();
        if (extras != null) {
            String preset = extras.getString("chat_text_preset", "");
            ((ChatComposeView) this.findChatViewById(ViewIds.group_chat_compose_view)).setPrefillMessage(preset);
        }
    }

    /**
     * Positions are matched against FeedFilter values, so 0 is the all tab, 1 transactions and 2
     * messages; any other position gets an empty title.
     */
    private final String resolveTabTitle(int position) {
        String title;
        if (position == FeedFilter.ALL.getValue()) {
            title = this.getString(StringIds2.tab_feed_all);
        } else if (position == FeedFilter.TRANSACTIONS.getValue()) {
            title = this.getString(StringIds2.tab_feed_transaction);
        } else if (position == FeedFilter.MESSAGES.getValue()) {
            title = this.getString(StringIds2.tab_feed_chat);
        } else {
            title = "";
        }

        return title;
    }

    /**
     * Returns true when the group was not loaded on entry. In that case it retries the load
     * through setGroupId(getGroupId()), and if the group is still missing it shows an error dialog
     * that finishes the activity. Returns false when the group was already present, and callers
     * skip their setup on true. P2P launches throw a PayBoxException here, so onCreated only
     * completes for non-P2P groups.
     */
    private final boolean ensureGroupLoaded(boolean isInitialLoad) {
        if (this.isP2p) {
            throw new PayBoxException("Should not be allowed in this actvity.");
        } else {
            if (this.getPayGroup() == null) {
                this.setGroupId(this.getGroupId());
                if (this.getPayGroup() == null) {
                    ErrorDialog.showErrorDialogFinish(this, this.getString(WelbeBexAssets.getHostTitle()), this.getString(StringIds2.error_group_not_found));
                }
                return true;
            }

            return false;
        }
    }

    /**
     * Forwards to dispatchMessage unchanged.
     */
    private final void sendChatMessage(long timestamp, String message) {
        this.dispatchMessage(timestamp, message);
    }

    /**
     * Shows the message at once as a temporary feed item, clears the compose box and records it in
     * the engagement tracker. It then sends it through GroupChatHelper with this activity as the
     * callback, which later gets onSendComplete. One timestamp is shared by the temporary item,
     * the tracker entry and the send.
     */
    private final void dispatchMessage(long timestamp, String message) {
        PayGroup payGroup = this.getPayGroup();
        FeedItem item = FeedItem.buildTemporaryChatFeedItem(message, timestamp, this.getPayGroup().id);
        GroupChatPagerAdapter adapter = this.pagerAdapter;
        if (adapter != null) {
            int count = adapter.getItemCount();
            // The temporary item only goes to the first and the last tab.
            for (int position = 0; position < count; ++position) {
                // With three tabs titled in FeedFilter order, positions 0 and 2 are the all and
                // messages tabs, so the transactions tab never gets the temporary chat item.
                GroupChatFragment fragment = adapter.getFragmentAt(position);
                if ((position == 0 || position == count - 1) && fragment != null) {
                    fragment.addItem(payGroup, item);
                }
            }
        }

        ((ChatComposeView) this.findChatViewById(ViewIds.group_chat_compose_view)).clearMessageAsync();
        EngagementTracker session = this.chatSession;
        if (session != null) {
            session.addEntry(timestamp, message);
        }

        GroupChatHelper.sendTextMessage(this, timestamp, message, payGroup, this);
    }

    /**
     * Binds the pager adapter and registers the page callback. It keeps two pages on each side
     * alive so that, with three tabs, every tab fragment stays created. It also links the
     * TabLayout so each tab's title and accessibility text come from resolveTabTitle.
     */
    private final void setupPager() {
        this.pagerAdapter = new GroupChatPagerAdapter(this);
        ViewPager2 pager = (ViewPager2) this.findChatViewById(ViewIds.group_chat_vp);
        pager.setAdapter(this.pagerAdapter);
        ViewPager2.OnPageChangeCallback callback = this.pageChangeListener;
        if (callback != null) {
            ((ViewPager2) this.findChatViewById(ViewIds.group_chat_vp)).registerOnPageChangeCallback(callback);
        }

        pager = (ViewPager2) this.findChatViewById(ViewIds.group_chat_vp);
        pager.setOffscreenPageLimit(2);
        TabLayout tabLayout = (TabLayout) this.findChatViewById(ViewIds.group_chat_tabs);
        ViewPager2 tabPager = (ViewPager2) this.findChatViewById(ViewIds.group_chat_vp);
        new TabLayoutMediator(tabLayout, tabPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(GroupChatActivity.getTabTitle(GroupChatActivity.this, position));
                // The description is the title, the tab word, the one-based position, the "of"
                // word and the tab count; e.g. the second of three tabs gives its title, the tab
                // string, 2, the of string and 3.
                StringBuilder description = (new StringBuilder()).append(GroupChatActivity.getTabTitle(GroupChatActivity.this, position)).append(" ").append(GroupChatActivity.this.getString(StringIds2.accessibility_tab)).append(position + 1).append(" ").append(GroupChatActivity.this.getString(StringIds2.accessibility_of)).append(" ");
                GroupChatPagerAdapter adapter = GroupChatActivity.getPagerAdapter(GroupChatActivity.this);
                Integer count = null;
                if (adapter != null) {
                    int itemCount = adapter.getItemCount();
                    count = Integer.valueOf(itemCount);
                }

                String text = description.append(count).toString();
                tab.setContentDescription(text);
            }
        }).attach();
    }

    @Override
    public void onSendComplete() {
        AnalyticsTracker.track(this, AnalyticsEvent.SendChatMessage);
    }

    /**
     * A null filter falls back to allItems, as ALL does. The live field is returned, and updateUI
     * replaces these lists rather than clearing them, so a caller holding an old reference keeps
     * the old contents.
     */
    public final ArrayList<FeedItem> getFilteredItems(GroupChatActivity.FeedFilter filter) {
        if (filter != null) {
            switch (filter) {
                case ALL:
                    return this.allItems;
                case MESSAGES:
                    return this.messageItems;
                case TRANSACTIONS:
                    return this.transactionItems;
            }
        }

        return this.allItems;
    }

    /**
     * The timestamp is taken before reading the text, and the text is trimmed; blank or null input
     * sends nothing.
     */
    public final void sendComposedMessage() {
        long timestamp = System.currentTimeMillis();
        ChatComposeView composeView = (ChatComposeView) this.findChatViewById(ViewIds.group_chat_compose_view);
        String message = composeView.getMessage();
        message = StringUtils.trimWhitespace(message);
        if (!StringUtils.isEmptyOrNull(message)) {
            this.sendChatMessage(timestamp, message);
        }

    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_group_chat;
    }

    @Override
    protected void initExtras(Bundle extras) {
        super.initExtras(extras);
        // A missing p2p extra reads as false; launch sets it from the group, and launchWithText
        // always sets false.
        this.isP2p = extras.getBoolean("p2p");
    }

    @Override
    protected void onCreated(Bundle savedInstance) {
        super.onCreated(savedInstance);
        GoogleAnalyticsTracker.trackScreenView("Feed-Main");
        // The prefill is applied before the group check, but the toolbar listener, tracker and
        // pager are set up only when the group was already loaded.
        this.applyPrefill();
        boolean failed = this.ensureGroupLoaded(true);
        if (!failed) {
            if (this.mToolbar != null) {
                Toolbar toolbar = this.mToolbar;
                if (toolbar != null) {
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            GroupChatActivity.this.onBackPressed();
                        }
                    });
                }
            }

            this.chatSession = EngagementTracker.getForGroup(this.getGroupId());
            this.setupPager();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the callback added in setupPager and drops the reference, so the pager no
        // longer calls into this activity.
        ViewPager2.OnPageChangeCallback callback = this.pageChangeListener;
        if (callback != null) {
            ((ViewPager2) this.findChatViewById(ViewIds.group_chat_vp)).unregisterOnPageChangeCallback(callback);
        }

        this.pageChangeListener = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ((ChatComposeView) this.findChatViewById(ViewIds.group_chat_compose_view)).removeMessageListener();
        super.onPause();
    }

    @OnActivityResult(256)
    public final void onPhotoUploaded(int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so only a successful upload calls updateFeedReadNum, here with
        // the flag true, where onResume passes false.
        if (resultCode == -1) {
            GroupChatHelper.updateFeedReadNum(this, this.getPayGroup(), true);
        }
    }

    @Override
    public void onRefreshActivity() {
        super.onRefreshActivity();
        // A refresh re-checks the group and, if it was already loaded, calls onSyncDone on every
        // tab fragment the adapter has created; missing fragments are skipped.
        boolean failed = this.ensureGroupLoaded(false);
        if (!failed) {
            GroupChatPagerAdapter adapter = this.pagerAdapter;
            if (adapter != null) {
                int count = adapter.getItemCount();

                for (int position = 0; position < count; ++position) {
                    BaseGroupFragment fragment = adapter.getFragmentAt(position);
                    if (fragment != null) {
                        fragment.onSyncDone();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a loaded group the activity reports an error noting whether it was opened from a
        // notification (mNotificationId above 0), then closes.
        if (this.mPayGroup == null) {
            boolean fromPush = false;
            if (this.mNotificationId > 0) {
                fromPush = true;
            }

            PayBoxException exception = new PayBoxException(new StringBuilder().append("PayGroup is null for some reason. Opened from push: ").append(fromPush).toString());
            ErrorLogger.report(exception);
            this.finish();
        } else {
            this.supportInvalidateOptionsMenu();
            // A positive badgeCount extra, which launch copies from the group, triggers
            // updateFeedReadNum on each resume; launchWithText sets no badgeCount, so this is
            // skipped for those launches.
            if (this.getExtras().containsKey("badgeCount")) {
                long badgeCount = this.getExtras().getLong("badgeCount");
                if (badgeCount > 0) {
                    GroupChatHelper.updateFeedReadNum(this, this.mPayGroup, false);
                }
            }

            ((ChatComposeView) this.findChatViewById(ViewIds.group_chat_compose_view)).attachHost(new ChatComposeView.ChatComposeHost() {
                @Override
                public void sendMessage() {
                    GroupChatActivity.this.sendComposedMessage();
                }

                @Override
                public BaseActivity getActivity() {
                    return GroupChatActivity.this;
                }

                @Override
                public String getGroupId() {
                    return GroupChatActivity.this.getGroupId();
                }

                @Override
                public PayGroup getPayGroup() {
                    return GroupChatActivity.this.getPayGroup();
                }
            });
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                PayGroupMetaData meta = this.mPayGroup.meta;
                // The action bar title follows the group's meta title on every resume.
                actionBar.setTitle(meta.getTitle());
            }

        }
    }

    @Override
    protected void onUpClicked() {
        // Up navigation opens the group's own screen, P2P or regular according to the p2p extra,
        // then finishes this one.
        if (this.isP2p) {
            P2PGroupActivity.start(this, this.p2pGroupId, null, null, false);
        } else {
            GroupActivityV3.start(this, this.getGroupId(), null);
        }

        this.finish();
    }

    @Override
    protected void setGroupId(String groupId) {
        super.setGroupId(groupId);
        // Changing the group id also switches the engagement tracker to the new group.
        this.chatSession = EngagementTracker.getForGroup(this.getGroupId());
    }

    @Override
    public void updateUI() {
        super.updateUI();
        ((ChatComposeView) this.findChatViewById(ViewIds.group_chat_compose_view)).updateInputState();
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public final void run() {
                FeedItemDao dao = AppDatabaseHelper.Companion.getDatabase().feedItemDao();

                String groupId = GroupChatActivity.this.getGroupId();
                List<FeedItem> items = dao.getFeedItemsSync(groupId);
                if (items == null) {
                    items = new ArrayList<FeedItem>();
                }

                // New lists are assigned before filling, so the split starts empty each run and
                // never repeats items from an earlier load.
                GroupChatActivity.setAllItems(GroupChatActivity.this, new ArrayList<FeedItem>(items));
                GroupChatActivity.setTransactionItems(GroupChatActivity.this, new ArrayList<FeedItem>());
                GroupChatActivity.setMessageItems(GroupChatActivity.this, new ArrayList<FeedItem>());
                int index = 0;

                for (int size = GroupChatActivity.getAllItems(GroupChatActivity.this).size(); index < size; ++index) {
                    FeedItem item = (FeedItem) GroupChatActivity.getAllItems(GroupChatActivity.this).get(index);
                    if (item.isAnyTransaction()) {
                        GroupChatActivity.getTransactionItems(GroupChatActivity.this).add(item);
                    } else {
                        GroupChatActivity.getMessageItems(GroupChatActivity.this).add(item);
                    }
                }

                GroupChatActivity.getHandler4(GroupChatActivity.this).post(new Runnable() {
                    @Override
                    public final void run() {
                        GroupChatPagerAdapter adapter = GroupChatActivity.getPagerAdapter(GroupChatActivity.this);
                        if (adapter != null) {
                            int count = adapter.getItemCount();

                            for (int position = 0; position < count; ++position) {
                                GroupChatFragment fragment = adapter.getFragmentAt(position);
                                if (fragment != null) {
                                    fragment.loadItemsAsync();
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Both entry points go through LAUNCHER, which writes the extras that initExtras, onResume and
     * applyPrefill read.
     */
    public static final void start(BaseActivity activity, PayGroup group) {
        LAUNCHER.launch(activity, group);
    }

    public static final void start(BaseActivity activity, String groupId, String text) {
        LAUNCHER.launchWithText(activity, groupId, text);
    }

    /**
     * Finds each id once and caches the view. A null result is stored too but counts as a miss on
     * the next call, so a view that appears later is still found.
     */
    public View findChatViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    /**
     * The values double as tab positions in resolveTabTitle, and GroupChatFragment saves its
     * filter as a Serializable.
     */
    public static enum FeedFilter {
        ALL(0),
        TRANSACTIONS(1),
        MESSAGES(2);

        private final int value;

        private FeedFilter(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Page selections are received but ignored.
     */
    private static final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        @Override
        public void onPageSelected(int position) {
        }

        PageChangeListener() {
        }
    }

    public static final class GroupChatLauncher {
        private GroupChatLauncher() {
        }

        /**
         * Passes the group's id, P2P flag and badge count; the badge count drives the read update
         * in onResume.
         */
        public final void launch(BaseActivity activity, PayGroup payGroup) {
            Intent intent = new Intent(activity, GroupChatActivity.class);
            intent.putExtra("groupId", payGroup.id);
            intent.putExtra("p2p", payGroup.isP2PGroup());
            intent.putExtra("badgeCount", payGroup.badgeCount);
            activity.startActivity(intent);
        }

        /**
         * Always marks the target as non-P2P and adds the preset text only when it is given.
         */
        public final void launchWithText(BaseActivity activity, String groupId, String text) {
            Intent intent = new Intent(activity, GroupChatActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("p2p", false);
            if (text != null) {
                intent.putExtra("chat_text_preset", text);
            }

            activity.startActivity(intent);
        }
    }


}
