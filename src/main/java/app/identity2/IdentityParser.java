/*
 * Turns a JSON record into one of two TransactionRecord2 subtypes, chosen by an integer selector
 * field. parseIdentity picks the subtype and calls fillFields to set the shared fields before
 * setting the subtype's own fields. Every key name is built at runtime by decodeString from the
 * static keyChars array, the keySeed value and a per-call mask. Any selector value other than 0 or
 * 1 yields null.
 */
package app.identity2;

import app.codec4.CurrencyCode;
import app.json3.JsonWrapper;

import app.checkout.CheckoutMode;
import app.checkout.CheckoutRequest;
import app.emv.Card;
import app.emv.CardChannel;
import app.emv.Phase;
import app.emv.TransactionRecord;
import app.emv.TransactionRecord2;

import java.util.Date;

import org.json.JSONException;

public final class IdentityParser {
    private static char[] keyChars = {};
    private static long keySeed = 8356992914051579790L;

    /**
     * A missing selector defaults to 0, so a record without it is parsed as a TransactionRecord.
     */
    static TransactionRecord2 parseIdentity(JsonWrapper json, String identity) throws JSONException {int selector = json.optIntWithDefault(decodeString(0, 8, (char)61558).intern(), 0);

switch (selector) {
    case 0:
        TransactionRecord result = new TransactionRecord();
        // Shared fields are filled first, so the setters below can overwrite any of them.
        fillFields(result, json, identity);
        result.setPhase(Phase.fromValue(json.optIntZero(decodeString(187, 6, (char)5157).intern())));
        result.setCode(json.optIntZero(decodeString(193, 3, (char)25463).intern()));
        result.setMode(Card.fromValue(json.optIntZero(decodeString(196, 4, (char)60687).intern())));
        // Mode and channel are both mapped from the same integer field.
        result.setChannel(CardChannel.fromValue(json.optIntZero(decodeString(196, 4, (char)60687).intern())));
        result.setApproved(json.optBoolean(decodeString(200, 10, (char)577).intern()));
        result.setCancelled(json.optBoolean(decodeString(210, 19, (char)0).intern()));
        result.setCancellable(json.optBoolean(decodeString(229, 19, (char)9347).intern()));
        result.setLocked(json.optBoolean(decodeString(248, 18, (char)61729).intern()));
        result.setLabel2(json.optNullableString(decodeString(266, 10, (char)0).intern()));
        result.setDetails(json.optNullableString(decodeString(276, 18, (char)43101).intern()));
        return result;
    case 1:
        CheckoutRequest result2 = new CheckoutRequest();
        fillFields(result2, json, identity);
        // The same key read as a Phase in case 0 is read here as a CheckoutMode.
        result2.setMode(CheckoutMode.fromValue(json.optIntZero(decodeString(187, 6, (char)5157).intern())));
        result2.setReference2(json.optNullableString(decodeString(294, 11, (char)0).intern()));
        result2.setToken(json.optNullableString(decodeString(305, 7, (char)0).intern()));
        return result2;
    default:
        return null;
}}

/**
 * Generic over the subtype, so the caller gets back the same object with its own type. The
 * identity is set unconditionally before any JSON field is read.
 */
private static <T extends TransactionRecord2> T fillFields(T target, JsonWrapper source, String id) throws JSONException {target.setIdentity(id);
// amount and currency are only set when present
if (source.has(decodeString(8, 6, (char)42462).intern())) {
    // The absolute value is stored, so an amount of -12.50 becomes 12.50.
    target.setAmount(source.getBigDecimalValue(decodeString(8, 6, (char)42462).intern()).abs());
}
// getInt is guarded by has, so a record without a currency leaves it unset instead of reaching
// getInt on a missing key.
if (source.has(decodeString(14, 8, (char)0).intern())) {
    target.setCurrency(CurrencyCode.fromValue(source.getInt(decodeString(14, 8, (char)0).intern())));
}
// Date reads the value as milliseconds since the epoch.
target.setTimestamp(new Date(source.optLong(decodeString(22, 4, (char)1567).intern())));
target.setSource(source.optNullableString(decodeString(26, 13, (char)9890).intern()));
target.setNotes(source.optNullableString(decodeString(39, 20, (char)24516).intern()));
target.setAccount(source.optNullableString(decodeString(59, 7, (char)0).intern()));
target.setPayee(source.optNullableString(decodeString(66, 10, (char)50020).intern()));
target.setMerchant(source.optNullableString(decodeString(76, 8, (char)36916).intern()));
target.setStatus(source.optNullableString(decodeString(84, 16, (char)62665).intern()));
target.setType(source.optNullableString(decodeString(100, 21, (char)0).intern()));
target.setMemo(source.optNullableString(decodeString(121, 8, (char)0).intern()));
target.setTag(source.optNullableString(decodeString(129, 11, (char)0).intern()));
target.setLabel(source.optNullableString(decodeString(140, 18, (char)42492).intern()));
target.setLatitude(source.optDouble(decodeString(158, 8, (char)0).intern()));
target.setLongitude(source.optDouble(decodeString(166, 9, (char)43119).intern()));
// The identity passed in is given as the fallback value for the description.
target.setDescription(source.optString(decodeString(175, 12, (char)0).intern(), id));
return target;}
/**
 * Each key is a slice of the shared keyChars array selected by offset and length, so offset 8 with
 * length 6 reads keyChars[8] through keyChars[13].
 */
private static String decodeString(int offset, int length, char mask) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            // The long product i * keySeed is XORed with the character and the mask, and the cast
            // to char keeps only the low 16 bits. At i = 0 the product is zero, so only the mask
            // alters the first character.
            result[i] = (char) (keyChars[offset + i] ^ (i * keySeed) ^ mask);
        }
        return new String(result);
    }

}
