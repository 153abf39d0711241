package com.welbebex.core.network.api2.routes.events;

/**
 * Reply of a group action: whether it was done.
 */
public class ResultResponse {
    public boolean result;
}
