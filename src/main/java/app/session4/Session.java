/*
 * Base for sessions that pair auth data and a creation date with a Packet; subclasses read it
 * through the package-private getPayload.
 */
package app.session4;

import java.util.Date;

public abstract class Session extends AuthConstants {

    private final Packet payload;

    Session(final AuthConstants.Auth auth, final Date createdAt, final Packet packet) {
        super(auth, createdAt);
        this.payload = packet;
    }

    final Packet getPayload() {
        return this.payload;
    }

}
