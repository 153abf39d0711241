/*
 * Sends contacts to the server's phone-number check and records the answer locally. importContacts
 * needs a session and a stored encryption key signature. syncContacts builds the request, sends it
 * synchronously on the calling thread, and passes any answer to markContactsChecked. That method
 * first links each returned number to the stored contacts that have it. It then flags every
 * submitted contact that is still stored as checked.
 */
package com.welbebex.core.ui.contacts.importer;

import android.content.Context;

import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.misc.phones.PhoneListBody;
import com.welbebex.core.network.api2.routes.misc.setup.ContactSyncBody;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.prefs.AppPrefs;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;

import java.util.ArrayList;
import java.util.List;

public class ContactImporter {

    public static void importContacts(Context context, ArrayList<PbContact> pbContacts) {
        if (!SessionManager.hasSession()) {
            return;
        }

        if (AppPrefs.KeyPrefs.getEncryptionKeySignature() == null) {
            return;
        }

        syncContacts(context, pbContacts);
    }


    private static void syncContacts(Context context, List<PbContact> pbContacts) {
        try {
            MiscPrefs.ContactSyncPrefs.isFirstCheckNumbersDone();

            UserRoute userService = ApiServiceFactory.create2(context, UserRoute.class);
            ContactSyncBody contactSyncBody = new ContactSyncBody(context, pbContacts);

            // Nothing is sent when the body holds no numbers, and the contacts stay unchecked.
            if (contactSyncBody.getPhoneNumberCount() > 0) {
                // execute() blocks until the answer arrives; ContactImportTask calls this from
                // doInBackground. Any failure, including a missing body, ends in the catch below
                // and is logged.
                PayBoxResponse pbResponse = (PayBoxResponse) userService.onCheckPhoneNumbers2(contactSyncBody).execute().body();

                PhoneListBody phoneListBody = (PhoneListBody) pbResponse.getContent();
                if (phoneListBody != null) {
                    markContactsChecked(pbContacts, phoneListBody);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    private static void markContactsChecked(List<PbContact> contacts, PhoneListBody checkResponse) {
        if (!SessionManager.hasSession()) {
            return;
        }

        // Numbers are linked before the contacts are flagged, so both updates reach the stored
        // contacts.
        linkNumbers(checkResponse.phoneNumbers);

        for (int i = 0; i < contacts.size(); i++) {
            PbContact tempContact = contacts.get(i);
            // Reloaded by id so the update writes the stored version; submitted contacts that are
            // no longer stored are skipped.
            PbContact pbContact = PbContactProvider.getContact(tempContact.getId());
            if (pbContact != null) {
                pbContact.setIsChecked(true);
                AppDatabaseHelper.getDatabase().pbContactDao().update(pbContact);
                PbContactProvider.deleteItem(pbContact.getId());
            }
        }

        // Set whenever contacts were submitted, even if none of them were found in storage.
        if (contacts.size() > 0) {
            MiscPrefs.ContactSyncPrefs.setFirstCheckNumbersDone(true);
        }
    }


    private static void linkContactToNumber(String number, PbContact contact) {
        contact.setPayBoxUserFor(number);
        AppDatabaseHelper.getDatabase().pbContactDao().update(contact);
        PbContactProvider.deleteItem(contact.getId());
    }


    private static void linkNumber(String num) {
        // A null or empty result links nothing.
        List<PbContact> contactsWithThisNumber = AppDatabaseHelper.getDatabase().pbContactDao().getContactsWithThisNumber(num);
        if (contactsWithThisNumber != null) {
            for (PbContact contact : contactsWithThisNumber) {
                linkContactToNumber(num, contact);
            }
        }
    }

    public static void linkNumbers(ArrayList<String> numbers) {
        for (String number : numbers) {
            linkNumber(number);
        }
    }
}
