/*
 * Empty type; the four environment subclasses assign one as serverInfo.
 */
package co.evmetec.sdk.config;

public class ExtraParams {
}
