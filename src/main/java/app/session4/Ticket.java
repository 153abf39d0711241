/*
 * An auth record with no packet. It reports kind NONE and returns null for its label, tag, secret
 * and bytes, so callers must handle null from every accessor except getKind.
 */
package app.session4;

import java.util.Date;

import app.auth5.ApduCommand;

public final class Ticket extends AuthConstants {

    public Ticket(final AuthConstants.Auth auth, final Date createdAt) {
        super(auth, createdAt);
    }

    @Override
    public final String buildLabel() {
        return null;
    }

    @Override
    public final byte[] fetchBytes() {
        return null;
    }

    @Override
    public final ApduCommand getKind() {
        return ApduCommand.NONE;
    }

    @Override
    public final byte[] fetchSecret() {
        return null;
    }

    @Override
    public final String getTag() {
        return null;
    }

}
