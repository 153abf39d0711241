/*
 * Reacts to edits of the activity's entry field: beforeTextChanged measures each change,
 * onTextChanged tests a single typed character against a pattern, and afterTextChanged edits the
 * text by the flags both set. The flags are fields, so the three calls for one change must come in
 * that order.
 */
package app.cardentry;

import android.text.Editable;
import android.text.TextWatcher;

import app.codec.RoundCipher;
import app.json3.AppUtils;

final class ExpiryTextWatcher implements TextWatcher{private CardEntryActivity u;ExpiryTextWatcher(CardEntryActivity activity) {
        this.u = activity;
    }

    private static int[] keys = {};

    private boolean inserting, needsSeparator, sawSlash, invalidChar;

    /**
     * Net length change of the pending edit, after minus count: typing one character gives 0 + 1 =
     * 1, deleting one gives -1 + 0 = -1.
     */
    private int changeDelta;

    // Decodes an obfuscated string constant; each pair of ints holds one block of four chars
    private static String decodeString(int[] data, int length) {
        char[] block = new char[4];
        char[] chars = new char[data.length << 1];
        int[] roundKeys = keys.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            RoundCipher.process(block, roundKeys, false);
            int offset = i << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
        }
        return new String(chars, 0, length);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Setting inserting before the append makes the callbacks that the append triggers skip
        // their checks, and the nested afterTextChanged clears it again; the flags were already
        // reset by the nested beforeTextChanged, so nothing repeats.
        CardEntryActivity.getInputLayout(u).setValid(true);if(inserting){inserting = false;}if(invalidChar){
            s.delete(s.length() - 1, s.length());
        }if(needsSeparator){inserting = true;s.append(decodeString(new int[]{}, 1).intern());}if(sawSlash){
            s.insert(0, decodeString(new int[]{}, 1).intern());
        }
       }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Deleting a '/' at index 2 sets invalidChar, so afterTextChanged also removes the final
        // character; a one-character gain that brings the length to 2 (for example 1 + 1) sets
        // needsSeparator.
        invalidChar = sawSlash = needsSeparator = false;if(!inserting){changeDelta = -count + after;if (start == 2 && changeDelta == -1) {
            if (s.charAt(2) == '/') {
                invalidChar = true;
            }}if (s.length() + changeDelta == 2 && changeDelta == 1) {needsSeparator = true;}}}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if(inserting){return;}CharSequence s1 = AppUtils.normalizeText(s);if (changeDelta == 1) {
            if (!String.valueOf(s1.charAt(start)).matches(decodeString(new int[]{}, 5).intern())) {
                invalidChar = true;needsSeparator = false;
            } else if (start == 1 && s1.charAt(0) != '0') {
                if(String.valueOf(s1.charAt(start)).matches(decodeString(new int[]{}, 5).intern())){invalidChar = true;needsSeparator = false;}
            }
            // A matching first character sets sawSlash, and afterTextChanged then puts a
            // one-character string in front of it.
            if(start == 0){if(String.valueOf(s1.charAt(start)).matches(decodeString(new int[]{}, 5).intern())){sawSlash = true;}}
        }}
}
