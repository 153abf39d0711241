package com.welbebex.core.network.api2.routes.campaign;

import com.welbebex.core.auth.signing.BodyEncryptor;

/** A body with no fields of its own and no signature (the SDK's getAuth); also an empty reply. */
public class EmptyRequest extends BodyEncryptor {
    public EmptyRequest() {
        super();
    }
}
