/*
 * Keeps a token string and its TokenKind, built by TokenParser.parseSession; the constructor drops
 * its last three arguments, and get() wraps this session in a new f_2.
 */
package j.token;

import fr.welvivik.sdk.card.f_2;
import fr.welvivik.sdk.card.g_2;

import app.json3.Supplier;

public final class Session implements Supplier {

    private final String token;

    private final TokenKind key;

    Session(String t, TokenKind kk, String m, String no, String ag) {
        this.token = t;
        this.key = kk;
    }

    public final String getToken() {
        return this.token;
    }

    public final g_2 getKey() {
        return this.key.toSdkType();
    }

    @Override
    public final Object get() {
        f_2 one = new f_2(this);
        return one;
    }

}
