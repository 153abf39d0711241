package app.cardentry;

import android.content.Intent;
import android.view.View;

import fr.welvivik.cardprompt.camerascan.CameraScanActivity;

final class ScanButtonListener implements View.OnClickListener{private CardEntryActivity u;ScanButtonListener(CardEntryActivity activity) {
        this.u = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(u.getApplicationContext(), CameraScanActivity.class);
        i.putExtra(decodeString(0, 41, '\u9b65').intern(), true);
        i.putExtra(decodeString(41, 53, '\u0000').intern(), true);
        i.putExtra(decodeString(94, 47, '\u0000').intern(), true);
        i.putExtra(decodeString(141, 53, '\u0000').intern(), true);
        i.putExtra(decodeString(194, 46, '\u4759').intern(), CardEntryActivity.getAltInputMode(u));
        if (CardEntryActivity.getCardTypes(u) != null && !CardEntryActivity.getCardTypes(u).isEmpty()){
            i.putExtra(decodeString(240, 49, '\u0000').intern(), CardEntryActivity.getCardTypes(u));
        }
        u.startActivityForResult(i, 1);
    }

    private static long keyMask = 4171950168351811080L;
    private static char[] keyChars = {};

    // Decodes an obfuscated string constant stored in keyChars
    private static String decodeString(int start, int length, char xor) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (keyChars[start + i] ^ i * keyMask ^ xor);
        }
        return new String(chars);
    }
}
