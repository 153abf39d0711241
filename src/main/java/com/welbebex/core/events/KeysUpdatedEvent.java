package com.welbebex.core.events;

/**
 * Posted on the EventBus once new encryption keys have been fetched and saved.
 */
public class KeysUpdatedEvent {
}
