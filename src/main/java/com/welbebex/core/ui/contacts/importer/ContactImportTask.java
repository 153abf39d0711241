/*
 * Reads mobile numbers from the device contacts and the SIM on a background thread, stores new
 * contacts, then sends the stored unchecked contacts to the server through ContactImporter.
 * scheduleImport starts a task one second later if a session exists and no import is running. The
 * static flags are shared by all tasks, so cancelImport stops whichever run is active. Rows are
 * grouped by contact id, and a number is kept only when it is mobile, not the user's own, valid in
 * a configured region and new to this run. Progress goes out as local broadcasts.
 */
package com.welbebex.core.ui.contacts.importer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.exception.exceptions.SimAccessException;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.user.PbUser;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.android.permissions.PermissionChecker;
import com.welbebex.core.utils.android.permissions.PermissionHelper;
import com.welbebex.core.utils.dimens.BackgroundExecutor;
import com.welbebex.core.utils.misc.AndroidVersion;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.phone.DialCodes;
import com.welbebex.core.utils.phone.PhoneUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import logging.core.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ContactImportTask extends AsyncTask<Long, Integer, Boolean> {
    /**
     * Used as the threshold in isFresh.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * Static, so every task instance reads and writes the same flag. It is set on the executing
     * thread in onPreExecute and cleared on the background executor in onPostExecute.
     */
    private static boolean importing;
    /**
     * Cleared at the start of each doInBackground, so a cancel requested before a run begins has
     * no effect on that run.
     */
    private static boolean stopRequested;
    private final Application application;
    private final PhoneNumberUtil phoneUtil;
    private final ImportTimer timer;
    /**
     * Filled by processCursor from each cursor, saved once after both cursors are read, then
     * cleared.
     */
    private final ArrayList<PbContact> pendingContacts = new ArrayList<>();
    /**
     * Formatted numbers met so far in this run, across both the phone and SIM cursors.
     */
    private final HashSet<String> seenNumbers = new HashSet<>();
    private ArrayList<String> regionCodes;
    /**
     * Rebuilt for each cursor, so rows merge by contact id only within one source.
     */
    private Map<String, PbContact> contactsByContactId;
    /**
     * Sum of both cursor counts. With processedCount, the rows handled so far, it goes into each
     * progress broadcast.
     */
    private int totalCount;
    private int processedCount;
    private Phonenumber.PhoneNumber userPhoneNumber;
    private Cursor cursor;

    public static boolean isImporting() {
        return importing;
    }

    public static void cancelImport() {
        stopRequested = true;
    }

    private static void setImporting(boolean importing) {
        ContactImportTask.importing = importing;
    }

    private boolean shouldContinue() {
        return !stopRequested && SessionManager.hasSession();
    }

    // True when a timed run finds the last sync less than a day old
    private boolean isFresh(long timestamp) {
        // The timestamp only matters through the -1 check. A runOnce call passes -1 and is never
        // fresh. Otherwise a last sync 10 hours ago is within a day and the run is skipped, while
        // one 30 hours ago lets the run go on.
        return timestamp != -1 && (System.currentTimeMillis() - MiscPrefs.ContactSyncPrefs.getContactSync()) <= ONE_DAY_MILLIS;
    }

    private PbContact addPhoneNumbers(PbContact pbContact, Cursor cursor) {
        timer.reset();
        try {
            String phone;
            // SIM rows hold the number in the "number" column, and phone rows hold it in data1,
            // which is Phone.DATA1 in the projection.
            if (pbContact.simCard) {
                phone = cursor.getString(getColumnIndex(cursor, "number"));
            } else {
                phone = cursor.getString(getColumnIndex(cursor, "data1"));
            }
            timer.markPhaseEnd();

            if (!phone.isEmpty()) {
                Phonenumber.PhoneNumber number = PhoneUtils.PhoneNumberParser.parseLocalNumber(phone);
                timer.markCheckpoint();

                // Drops the user's own number and every type other than mobile, such as landlines.
                if (!userPhoneNumber.exactlySameAs(number) && phoneUtil.getNumberType(number) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
                    if (matchesRegion(number)) {
                        timer.markLastCheckpoint();
                        String formatted = PhoneUtils.PhoneFormatter.formatNumberWithCode(number);
                        timer.markSecondCheckpoint();
                        // The number is added only when no stored contact has it and it has not
                        // appeared earlier in this run. Otherwise this row's name is attached
                        // through addAnotherName.
                        if (PbContactProvider.ContactManager.getContact(formatted) == null && !seenNumbers.contains(formatted)) {
                            pbContact.addNumber(formatted);
                        } else {
                            pbContact.addAnotherName(cursor);
                        }
                        // Recorded either way, so a third row with the same number also goes to
                        // addAnotherName.
                        seenNumbers.add(formatted);
                        timer.markPhoneStart();
                    }
                }
            }
        } catch (NumberParseException e) {
            // An unparseable number is logged and the contact is returned without it; the finally
            // block still closes the timer phase.
            Logger.logException(e);
        } finally {
            timer.endPhase();
        }
        return pbContact;
    }


    private boolean matchesRegion(Phonenumber.PhoneNumber number) {
        // True at the first loaded region that accepts the number; an empty region list rejects
        // every number.
        for (String regionCode : regionCodes) {
            if (phoneUtil.isValidNumberForRegion(number, regionCode)) {
                return true;
            }
        }
        return false;
    }


    private boolean hasContactsPermission() {
        return PermissionChecker.hasPermission(application, Manifest.permission.READ_CONTACTS);
    }

    private void processCursor(Cursor contactsCursor, boolean isSim) {
        contactsByContactId = new HashMap<>();
        cursor = contactsCursor;

        // Rows are processed until the cursor ends, a cancel arrives or the session ends. The
        // cursor is closed here, and the contacts gathered before an early stop are still queued
        // below.
        if (contactsCursor != null && !contactsCursor.isClosed()) {
            while (contactsCursor.moveToNext() && shouldContinue()) {
                timer.startItem();
                processRow(contactsCursor, isSim);
                timer.endItem();
                processedCount++;
                // Each row triggers onProgressUpdate, which sends a "contacts_progress" broadcast.
                publishProgress(0);
            }
            contactsCursor.close();
        }

        for (PbContact pbContact : contactsByContactId.values()) {
            pendingContacts.add(pbContact);
        }
    }

    private void processRow(Cursor cursor, boolean isSim) {
        // Phone rows of one contact share this id, which is how several numbers merge into one
        // PbContact.
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
        PbContact pbContact = new PbContact(cursor, isSim);

        if (isSim) {
            addPhoneNumbers(pbContact, cursor);
        } else if (hasPhoneNumber(cursor)) {
            // A later row for a contact already in the map adds its number to that same object
            // instead of the new one built above.
            if (contactsByContactId.containsKey(contactId)) {
                pbContact = contactsByContactId.get(contactId);
            }
            addPhoneNumbers(pbContact, cursor);
        }

        // Only contacts with a name and at least one accepted number are kept; re-putting a merged
        // contact stores the same object again.
        boolean hasValidData = pbContact != null && pbContact.hasName() && pbContact.hasNumbers();
        if (hasValidData && pbContact.getPhoneNumbers().size() > 0) {
            contactsByContactId.put(contactId, pbContact);
        }
    }

    private boolean hasPhoneNumber(Cursor cursor) {
        String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
        // The column holds an integer as text, so "1" passes and "0" does not.
        return Integer.parseInt(hasPhoneNumber) > 0;
    }


    private void readPhoneContacts(Cursor contactsCursor) {
        try {
            processCursor(contactsCursor, false);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Runtime failures while reading the SIM are wrapped in SimAccessException so they are logged
     * apart from other errors.
     */
    private void readSimContacts(Cursor contactsCursor) {
        try {
            processCursor(contactsCursor, true);
        } catch (RuntimeException e) {
            ErrorLogger.log(new SimAccessException(e));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Both cursors are queried before either is read, so totalCount covers both sources before the
     * first progress broadcast.
     */
    private void readAllContacts() {
        try {
            Cursor contactsCursor = queryPhoneContacts();
            Cursor simCursor = querySimContacts();

            if (contactsCursor != null) {
                int count = contactsCursor.getCount();
                totalCount += count;
            }

            if (simCursor != null) {
                int count = simCursor.getCount();
                totalCount += count;
            }

            readPhoneContacts(contactsCursor);
            readSimContacts(simCursor);
        } catch (SQLiteDatabaseCorruptException e) {
            ErrorLogger.log(e);
        }
    }

    private String[] buildProjection(String nameColumn) {
        // The last-updated column is included only where the platform provides it, matching the
        // filter in buildSelection.
        if (AndroidVersion.hasContactUpdateTimestamp()) {
            return new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, nameColumn, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP, ContactsContract.CommonDataKinds.Phone.DATA1};
        } else {
            return new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, nameColumn, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI, ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Phone.DATA1};
        }
    }

    private String buildSelection() {
        if (AndroidVersion.hasContactUpdateTimestamp()) {
            // If the stored sync mark is 5000, only rows whose last-updated timestamp is above
            // 5000 come back, so later runs read only contacts changed since the last successful
            // import.
            return ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " > 0 AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_LAST_UPDATED_TIMESTAMP + " > " + MiscPrefs.ContactSyncPrefs.getContactSync();
        } else {
            return ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + " > 0";
        }
    }

    private int getColumnIndex(Cursor cursor, String column) {
        return cursor.getColumnIndex(column);
    }

    private Cursor queryPhoneContacts() {
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String nameColumn = PbContact.COLUMN_NAME_PHONE;
            String selection = buildSelection();
            String[] projection = buildProjection(nameColumn);

            if (application != null) {
                // Sorted by display name ascending; without an application no query is made and
                // null is returned.
                return application.getContentResolver().query(uri, projection, selection, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    private Cursor querySimContacts() {
        String simURI = "content://icc/adn";
        try {
            Uri simUri = Uri.parse(simURI);

            if (application != null) {
                // A null projection returns every column. Any failure leaves null, which
                // processCursor skips.
                return application.getContentResolver().query(simUri, null, null, null, null);
            }
        } catch (Exception e) {
        }

        return null;
    }

    private void loadRegions() {
        // Each value is parsed as a country dial code and mapped to a region code for
        // matchesRegion.
        Collection<String> values = LimitsRepository.getCurrentRegionData(application).getCountries().values();
        regionCodes = new ArrayList<>();

        for (String countryCode : values) {
            int code = DialCodes.parseCountryCode(countryCode);
            String regionCode = PhoneUtils.getRegionCodeForCountryCode(code);
            regionCodes.add(regionCode);
        }
    }

    public static void scheduleImport(final Context context, final boolean runOnce) {
        // new Handler() uses the looper of the calling thread, so the caller needs one. The check
        // runs 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SessionManager.hasSession()) {
                    return;
                }

                if (!ContactImportTask.isImporting()) {
                    // -1 makes isFresh false and forces a run; the current time lets isFresh skip
                    // the run if the last sync is recent.
                    long lastSync = runOnce ? -1 : System.currentTimeMillis();
                    new ContactImportTask(context).execute(lastSync);
                }
            }
        }, 1000L);
    }


    public static void requestPermissionAndImport(final Application application, BaseActivity activity) {
        if (!SessionManager.hasSession()) {
            return;
        }

        PermissionHelper.requestContactsAccess(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onAllowed() {
                // Once access is granted, a one-off import starts that ignores the last sync time.
                scheduleImport(application, true);
            }

            @Override
            public void onDenied() {

            }
        });
    }


    public static void importIfAllowed(final Application application, BaseActivity activity) {
        if (!SessionManager.hasSession()) {
            return;
        }

        // Never asks for the permission; imports only when it is already granted.
        if (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            scheduleImport(application, true);
        }
    }

    private ContactImportTask(Context context) {
        application = WelbeBexKit.getInstance(context);
        phoneUtil = PhoneUtils.getPhoneUtil();
        try {
            // The user's own number is parsed so addPhoneNumbers can exclude it. On failure the
            // country code and region are logged and userPhoneNumber stays null.
            userPhoneNumber = PhoneUtils.PhoneNumberParser.parseLocalNumber(SessionManager.getPhoneNum());
        } catch (NumberParseException e) {
            PbUser user = SessionManager.getUser();
            if (user != null) {
                int countryCode = user.getCountryCode();
                String regionCode = PhoneUtils.getRegionCodeForCountryCode(countryCode);
                ErrorLogger.log(new PayBoxException("Number could not be parsed -  countryCode " + countryCode + ", region " + regionCode + ", number " + user.getPhoneNum()));
            } else {
                ErrorLogger.log(new PayBoxException("Number could not be parsed -  user is null"));
            }
        } catch (IllegalStateException e) {
            // A session that cannot give a phone number is only logged.
            Logger.logMessage(e.getMessage() + " SessionManager.getPhoneNum(): " + SessionManager.getPhoneNum());
        }

        loadRegions();
        // The timer starts here, so its start time is the task's construction time; that time is
        // later stored as the sync mark.
        timer = new ImportTimer();
    }

    private void broadcastProgress(String action) {
        Intent intent = new Intent(action);
        intent.putExtra("currentContactAction", action);
        // Only progress broadcasts carry the counts, which ContactListImportReceiver reads.
        if (action.contentEquals("contacts_progress")) {
            intent.putExtra("totalContactsToImport", totalCount);
            intent.putExtra("currentContactImporting", processedCount);
        }
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
    }

    private void saveContacts() {
        if (pendingContacts.size() > 0) {
            PbContactProvider.ContactManager.saveContacts(pendingContacts);
        }
    }

    @Override
    protected Boolean doInBackground(Long... params) {
        // params[0] is the value chosen in scheduleImport: -1 for runOnce, otherwise the current
        // time.
        boolean fresh = isFresh(params[0]);

        if (fresh) {
            // Returning false still leads to onPostExecute, which clears the importing flag
            // without moving the sync mark.
            return false;
        }

        if (!hasContactsPermission()) {
            return false;
        }

        stopRequested = false;
        readAllContacts();

        // A cancelled run saves nothing, but the unchecked contacts below are still sent.
        if (!stopRequested) {
            saveContacts();
        }

        pendingContacts.clear();

        // Sent whatever this run found, so contacts left unchecked by earlier runs are retried
        // too.
        ArrayList<PbContact> uncheckedContacts = PbContactProvider.getUncheckedContacts();
        ContactImporter.importContacts(application, uncheckedContacts);

        // True even when reading failed and was only logged, and any true result moves the sync
        // mark.
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        setImporting(true);
        broadcastProgress("contacts_started");
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        // The sync mark is written before importing is cleared and the final broadcast goes out,
        // so a listener reacting to "contacts_imported" sees the new mark.
        BackgroundExecutor.execute2(() -> {
            if (result) {
                // Storing the start time rather than the end time means contacts edited during the
                // run have later timestamps and pass the next run's selection.
                MiscPrefs.ContactSyncPrefs.setContactSync(timer.getStartTime());
            }

            setImporting(false);
            broadcastProgress("contacts_imported");
        });
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        broadcastProgress("contacts_progress");
    }


    // Records timestamps and running totals while contacts are imported
    public static class ImportTimer {
        /**
         * Only startTime is read outside this class, through getStartTime.
         */
        private long startTime;
        /**
         * Sum of the durations of addPhoneNumbers calls, each measured from reset to endPhase.
         */
        private double totalPhaseTime;
        /**
         * Sum of the durations of processRow calls, each measured from startItem to endItem.
         */
        private long totalItemTime;
        private int phaseCount;
        private int itemCount = 0;
        private long phaseStart;
        private long checkpointTime;
        private long phaseTime;
        private long endTime;
        private long secondCheckpointTime;
        private long lastCheckpointTime;

        private long itemEnd;
        private long lastItemTime;
        private long lastPhaseEnd;
        private long itemStart;

        public ImportTimer() {
            start();
        }

        private void start() {
            startTime = now();
        }

        private long now() {
            return System.currentTimeMillis();
        }

        public long getStartTime() {
            return startTime;
        }

        public void markPhoneStart() {
            lastCheckpointTime = now();
        }


        public void startItem() {
            itemCount += 1;
            itemStart = now();
        }

        public void endItem() {
            itemEnd = now();
            lastItemTime = itemEnd - itemStart;
            totalItemTime += lastItemTime;
        }


        public void endPhase() {
            phaseCount += 1;
            lastPhaseEnd = now();
            // phaseStart is set by reset at the top of addPhoneNumbers, so this measures one call
            // of that method.
            long phaseTime = lastPhaseEnd - phaseStart;
            totalPhaseTime += phaseTime;
        }

        public void markPhaseEnd() {
            phaseTime = now();
        }

        public void reset() {
            // Zeroes the per-phase marks but keeps the running totals and counts.
            phaseStart = now();
            phaseTime = 0l;
            checkpointTime = 0l;
            endTime = 0l;
            secondCheckpointTime = 0l;
            lastCheckpointTime = 0l;
            lastPhaseEnd = 0l;
        }

        public void markCheckpoint() {
            checkpointTime = now();
        }

        public void markSecondCheckpoint() {
            secondCheckpointTime = now();
        }

        public void markLastCheckpoint() {
            endTime = now();
        }
    }
}
