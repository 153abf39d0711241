/*
 * Runs PbNotificationDao against an in-memory AppDatabase that is built before each test and
 * closed after it. Items saved with flag true are listed apart from those saved with false. The
 * test also checks that the bold count and unBoldDatabase agree, and that saving an id again
 * updates its row.
 */
package com.welbebex.core.db.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.welbebex.core.db.room.dao.PbNotificationDao;
import com.welbebex.core.types.PbNotification;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The Room schema (AppDatabase_Impl) with the notification DAO: saved items land in the list their flag names. */
@RunWith(RobolectricTestRunner.class)
public class RoomDaoTest {
    private AppDatabase db;

    @Before
    public void open() {
        // Being in memory, nothing carries over between tests. Main-thread queries are allowed
        // because the DAO's sync calls run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Builds an item of type "incomingTransaction" stamped now; in this test getBadgeCount counts
     * the items saved with bold 1.
     */
    private static PbNotification item(String id, int bold) {
        PbNotification n = new PbNotification();
        n.id = id;
        n.ts = new DateTime();
        n.type = "incomingTransaction";
        n.bold = bold;
        return n;
    }

    @Test
    public void savedTransactionsAndAlertsAreListedAndCountedApart() {
        PbNotificationDao dao = db.pbNotificationDao();
        ArrayList<PbNotification> transactions = new ArrayList<>();
        transactions.add(item("t1", 0));
        transactions.add(item("t2", 0));
        // Flag true files these two under the list that getNotificationsOrTransactionsSync(true)
        // returns.
        dao.saveNotifications(transactions, true);
        ArrayList<PbNotification> alerts = new ArrayList<>();
        alerts.add(item("a1", 1));
        dao.saveNotifications(alerts, false);

        List<PbNotification> listed = dao.getNotificationsOrTransactionsSync(true);
        assertEquals(2, listed.size());
        assertEquals(1, dao.getNotificationsOrTransactionsSync(false).size());
        // Only a1 has bold 1, so the badge count is 1 while three items are stored.
        assertEquals(1, dao.getBadgeCount());

        dao.unBoldDatabase();
        // unBoldDatabase clears the bold mark on every stored row, so the badge count falls to 0.
        assertEquals(0, dao.getBadgeCount());

        // saving the same id again updates the row instead of adding one
        dao.saveNotifications(transactions, true);
        // t1 and t2 already exist, so the total stays 2 + 1 = 3.
        assertEquals(3, dao.getTotalCount());
        // An insert whose id is already stored returns -1, Room's row id for an insert it ignored
        // on conflict.
        assertTrue(dao.insert(item("t1", 0)) == -1);
    }
}
