/*
 * Receives exceptions to report; report has an empty body, so calls have no effect.
 */
package com.welbebex.core.utils.logging;

public class ErrorSink {

    public static void report(Exception e) {
    }
}
