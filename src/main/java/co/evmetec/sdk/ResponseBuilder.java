/*
 * Holds a single fixed integer constant and no methods.
 */
package co.evmetec.sdk;

public final class ResponseBuilder {
    public static final int RESPONSE_2131820564 = 2131820564;
}
