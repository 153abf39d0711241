/*
 * Holds numbers and an update flag; with no constructor they stay null and false until assigned.
 */
package com.welbebex.core.network.api2.routes.misc.setup;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.util.List;

public class ContactUpdateBody extends BodyEncryptor {

    List<String> phoneNumbers;
    boolean update;
}
