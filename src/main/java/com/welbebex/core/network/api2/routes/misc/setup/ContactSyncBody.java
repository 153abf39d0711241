/*
 * Builds a contact sync body from a list of contacts. It holds their distinct phone numbers, an
 * operation of "all" or "add", and checkRegistered set to true.
 */
package com.welbebex.core.network.api2.routes.misc.setup;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.types.PbContact;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class ContactSyncBody extends BodyEncryptor {

    List<String> phoneNumbers = new ArrayList<>();
    String operation;
    boolean checkRegistered;

    public ContactSyncBody(Context context, List<PbContact> phones) throws SignatureException {
        super(context);
        // "all" when the whole stored contact list is sent, "add" otherwise
        operation = PbContactProvider.getContactCount() == phones.size() ? "all" : "add";
        checkRegistered = true;
        try {
            // LinkedHashSet drops repeats but keeps first-seen order: contacts with numbers A,B
            // and B,C give A,B,C.
            LinkedHashSet<String> uniqueList = new LinkedHashSet<>();
            for (PbContact c : phones) {
                uniqueList.addAll(c.getAllNumbers());
            }
            phoneNumbers.addAll(uniqueList);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Counts distinct numbers, which can differ from the number of contacts passed in.
     */
    public int getPhoneNumberCount() {
        return phoneNumbers.size();
    }

}
