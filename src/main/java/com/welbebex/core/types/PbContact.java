/*
 * Models one phone or SIM contact for search and selection. A provider row fills the ids, name and
 * photo URI, and extra names and numbers are added later. Numbers and user numbers live twice: as
 * list fields and as JSON text in phoneNumbersRaw and payboxUserNumbersRaw. Writers such as
 * addNumber and setPayBoxUserFor update the list and then re-serialize it. Most readers re-parse
 * the JSON into the list before answering, so the JSON text is what they count as current.
 * stillInContacts checks the source provider again by originalId.
 */
package com.welbebex.core.types;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.AndroidVersion;
import com.welbebex.core.utils.gson.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PbContact {
    /**
     * Marks a contact built from a name and phone by hand, which has no provider row to look up.
     */
    private static final int NO_ORIGINAL_ID = -1;

    static {
        if (AndroidVersion.isSupported()) {
            COLUMN_NAME_PHONE = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        } else {
            COLUMN_NAME_PHONE = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
        }
    }

    /**
     * Set by the static block above, which runs before any instance exists; used for the name
     * column of phone rows in both the cursor constructor and addAnotherName.
     */
    public static final String COLUMN_NAME_PHONE;


    /**
     * Set to the current time in milliseconds by the name-and-phone constructor; the cursor
     * constructor leaves it at 0.
     */
    public long id;
    /**
     * Row id in the SIM provider for SIM contacts, or the contact id for phone contacts;
     * getOriginalContactCursor queries by it.
     */
    public long originalId;
    public String name;
    /**
     * JSON array text of further names, starting as "[]"; isQueryMatch searches this raw text
     * rather than parsed names.
     */
    public String additionalNames;
    /**
     * Working copy that the readers overwrite from phoneNumbersRaw, so direct edits to it are lost
     * on the next read.
     */
    private ArrayList<String> phoneNumbers;
    public String phoneNumbersRaw;
    public String payboxUserNumbersRaw;
    private ArrayList<String> payboxUserNumbers;
    public boolean isPayBoxUser;
    public boolean simCard;
    public String photoUri;
    public boolean isChecked;

    private static Gson getGSON () {
        return GsonProvider.getGson();
    }

    public PbContact() {
    }

    /**
     * Gson needs a runtime Type to rebuild a List<String>, because generic type arguments are
     * erased; the anonymous TypeToken subclass keeps it.
     */
    private Type getStringListTypeToken() {
        return new TypeToken<List<String>>() {}.getType();
    }

    /**
     * Merges the name from another row into additionalNames: parse the JSON, append if new, write
     * it back. For example, "[\"Bob\"]" plus a row named Rob gives "[\"Bob\",\"Rob\"]", and a
     * second Rob changes nothing. It expects additionalNames to hold a JSON array, which both
     * constructors set up.
     */
    public void addAnotherName(Cursor cur) {
        final String anotherName;
        if (this.simCard) {
            anotherName = cur.getString(cur.getColumnIndex("name"));
        }
        else {
            anotherName = cur.getString(cur.getColumnIndex(PbContact.COLUMN_NAME_PHONE));
        }

        if (anotherName != null) {
            Type t = getStringListTypeToken();
            final ArrayList<String> additionalNamesList = getGSON().fromJson(this.additionalNames,t);

            if (!additionalNamesList.contains(anotherName)) {
                additionalNamesList.add(anotherName);
            }

            this.additionalNames = getGSON().toJson(additionalNamesList);
        }
    }

    /**
     * Builds a contact from a provider row. SIM rows use the row id and a plain "name" column;
     * phone rows use the contact id, the display-name column and, when supported, the thumbnail
     * URI. It leaves phoneNumbersRaw null, so getAllNumbers returns an empty list until addNumber
     * runs.
     */
    public PbContact(Cursor cur, boolean simCard){
        this.simCard = simCard;

        if (simCard) {
            originalId = cur.getLong(cur.getColumnIndex(ContactsContract.Data._ID));
            name = cur.getString(cur.getColumnIndex("name"));
        }
        else {
            this.originalId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
            this.name = cur.getString(cur.getColumnIndex(COLUMN_NAME_PHONE));
            if (AndroidVersion.isSupported()) {
                this.photoUri = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
            }
        }
        phoneNumbers = new ArrayList<>();
        payboxUserNumbers = new ArrayList<>();
        // Gives addAnotherName a valid JSON array to parse.
        additionalNames = "[]";
    }

    public PbContact(String name, String phone){
        id = System.currentTimeMillis();
        originalId = NO_ORIGINAL_ID;
        this.name = name;
        phoneNumbers = new ArrayList<>();
        payboxUserNumbers = new ArrayList<>();
        phoneNumbers.add(phone);
        // Serialized at once so that getNumber and getAllNumbers, which read the JSON, see this
        // first number.
        phoneNumbersRaw = getGSON().toJson(phoneNumbers,getStringListTypeToken());
        additionalNames = "[]";
    }

    /**
     * Adds a number once and always re-serializes, keeping phoneNumbersRaw in step with the list.
     * Matching is exact text, so "050-1234567" and "0501234567" are both kept.
     */
    public void addNumber(String phone){
        if(phoneNumbers==null){
            phoneNumbers = new ArrayList<>();
        }
        if(!phoneNumbers.contains(phone)){
            phoneNumbers.add(phone);
        }
        phoneNumbersRaw = getGSON().toJson(phoneNumbers, getStringListTypeToken());
    }

    /**
     * Records a number as belonging to a user, without duplicates, and sets the isPayBoxUser
     * field; isPayBoxUser() answers from the JSON instead.
     */
    public void setPayBoxUserFor(String number) {
        if(payboxUserNumbers==null){
            payboxUserNumbers = new ArrayList<>();
        }
        if(!payboxUserNumbers.contains(number)){
            payboxUserNumbers.add(number);
        }
        payboxUserNumbersRaw = getGSON().toJson(payboxUserNumbers, getStringListTypeToken());
        isPayBoxUser = true;
    }


    public boolean hasName() {
        return !StringUtils.isEmptyOrNull(name);
    }

    public boolean hasMultipleNumbers() {
        // A null phoneNumbersRaw makes Gson return null, which is replaced by an empty list so the
        // count is 0.
        phoneNumbers = getGSON().fromJson(phoneNumbersRaw,getStringListTypeToken());
        if (phoneNumbers == null) {
            phoneNumbers = new ArrayList<>();
        }
        return phoneNumbers.size() > 1;
    }

    /**
     * Expects phoneNumbersRaw to hold at least one number, since it takes the first element of the
     * parsed list.
     */
    public String getNumber() {
        phoneNumbers = getGSON().fromJson(phoneNumbersRaw,getStringListTypeToken());
        return phoneNumbers.get(0);
    }

    public Collection<? extends String> getAllNumbers() {
        phoneNumbers = getGSON().fromJson(phoneNumbersRaw,getStringListTypeToken());
        if(phoneNumbers==null){
            phoneNumbers = new ArrayList<>();
        }

        return phoneNumbers;
    }

    /**
     * Opens the source cursor only to count its rows, then closes it; any row means the contact
     * still exists.
     */
    public boolean stillInContacts(Application context) {
        Cursor cursor = getOriginalContactCursor(context);
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * Queries the SIM provider URI for SIM contacts, or the contacts table otherwise, passing
     * originalId as the selection argument. The caller owns the returned cursor and must close it.
     */
    public Cursor getOriginalContactCursor(Application context) {
        if (simCard) {
            Uri simUri = Uri.parse("content://icc/adn");
            return context.getContentResolver().query(simUri, null, ContactsContract.Data._ID, new String[]{String.valueOf(originalId)}, null);
        }
        else {
            Uri afterHCUri = ContactsContract.Contacts.CONTENT_URI;
            return context.getContentResolver().query(afterHCUri, null, ContactsContract.Contacts._ID, new String[]{String.valueOf(originalId)}, null);
        }
    }

    public long getId() {
        return id;
    }

    /**
     * Strips one leading zero from the query first, so "0521" becomes "521". It then matches name
     * and extra names without regard to case, and numbers with dashes removed. For example,
     * "052-1234" becomes "0521234", which contains "521" and so matches. Number matching keeps the
     * query's case and does not strip spaces.
     */
    public boolean isQueryMatch(String query) {
        if (query.startsWith("0")) {
            query = query.replaceFirst("0", "");
        }

        if (hasName()) {
            String lowerQuery = query.toLowerCase();
            if (name.toLowerCase().contains(lowerQuery)) {
                return true;
            }
            if (additionalNames.toLowerCase().contains(lowerQuery)) {
                return true;
            }
        }
        // refreshes phoneNumbers from the raw json
        getAllNumbers();
        for (int i = 0; i < phoneNumbers.size(); i++) {
            String phone = phoneNumbers.get(i).replace("-","");
            if (phone.contains(query)) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }


    public boolean isPayBoxUser(String number) {
        payboxUserNumbers = getGSON().fromJson(payboxUserNumbersRaw,getStringListTypeToken());
        if (payboxUserNumbers == null) {
            payboxUserNumbers = new ArrayList<>();
        }
        return payboxUserNumbers.contains(number);
    }

    public boolean isPayBoxUser() {
        payboxUserNumbers = getGSON().fromJson(payboxUserNumbersRaw, getStringListTypeToken());
        if (payboxUserNumbers == null) {
            payboxUserNumbers = new ArrayList<>();
        }
        return !payboxUserNumbers.isEmpty();
    }

    /**
     * Unlike the other number readers, this checks the cached list without re-parsing the JSON.
     */
    public boolean hasNumbers() {
        return !phoneNumbers.isEmpty();
    }

    /**
     * Returns the internal list itself; adding to it does not update phoneNumbersRaw.
     */
    public ArrayList<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public long getOriginalId() {
        return originalId;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setIsChecked(boolean b) {
        this.isChecked = b;
    }
}
