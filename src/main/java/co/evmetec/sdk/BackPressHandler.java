/*
 * Lets a component consume a back press, returning whether it did.
 */
package co.evmetec.sdk;

public interface BackPressHandler {
    boolean handleBackPress();
}
