package com.welbebex.core.network.api2.routes.events;

/**
 * Reply of a settings change that the server reports on: whether it was saved.
 */
public class ReportResponse {
    public boolean result;
}
