package com.welbebex.core.network.api2.routes.events;

/**
 * Reply that carries a message for the user.
 */
public class ErrorResponse {
    public String message;
}
