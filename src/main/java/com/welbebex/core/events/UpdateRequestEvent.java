package com.welbebex.core.events;

/**
 * EventBus event: the screens that subscribe reload their data.
 */
public class UpdateRequestEvent {
}
