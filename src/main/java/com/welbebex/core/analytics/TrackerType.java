/*
 * Identifies the analytics back ends an event can be routed to and logged under.
 */
package com.welbebex.core.analytics;

public enum TrackerType {
    Mixpanel,
    Google,
    Facebook,
    Appsflyer
}
