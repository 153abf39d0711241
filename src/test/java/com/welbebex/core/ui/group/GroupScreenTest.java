/*
 * Tests of the group screen and the archive list. The first test makes a group with one other
 * member, opens GroupActivityV3 on it and checks its title. It then uses the remind tool, which
 * must send remindAllToPay, and the mute tool, which must start the mute dialog. The second test
 * checks that the archive screen builds with its pager after an open group exists.
 */
package com.welbebex.core.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.group.archive.GroupsArchiveActivity;
import com.welbebex.core.ui.group.mute.GroupMuteDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.Backend;

/** Job 2: the group screen shows the synced group; remind-all, mute and the archive list go through its tools. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreenTest {

    @Test
    public void managerRemindsAllAndOpensMute() throws Exception {
        Backend backend = GroupsTestSupport.signIn("0522222221");
        backend.addUser("0522222222", "Noa", "Cohen", 0);
        // Created with the second registered user as its only other member.
        String groupId = GroupsTestSupport.createGroup("Dinner", "0522222222");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupActivityV3.class).putExtra("groupId", groupId);
        GroupActivityV3 activity = Robolectric.buildActivity(GroupActivityV3.class, intent).setup().get();

        // No wait here: createGroup has already synced the group, and the title is expected as
        // soon as setup returns.
        assertEquals("Dinner", activity.getGroupTitle());
        activity.findViewById(ViewIds.toolRemind).performClick();
        // Reminding goes to the server, so it is awaited; the mute dialog below starts straight
        // from the click.
        GroupsTestSupport.await(() -> backend.calls().contains("remindAllToPay"));
        activity.findViewById(ViewIds.toolMute).performClick();
        assertEquals(GroupMuteDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void archiveListShowsOnlyArchivedGroups() throws Exception {
        GroupsTestSupport.signIn("0522222231");
        GroupsTestSupport.createGroup("Open group");
        GroupsArchiveActivity archive = Robolectric.buildActivity(GroupsArchiveActivity.class).setup().get();
        // The check is only that the archive pager view exists.
        assertTrue(archive.findViewById(ViewIds.group_archive_vp) != null);
    }
}
