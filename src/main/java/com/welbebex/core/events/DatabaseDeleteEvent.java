package com.welbebex.core.events;

/**
 * Posted on the EventBus when the encrypted database has to be deleted and created again; the open
 * screens (BaseActivity.onDeleteDatabase) do it.
 */
public class DatabaseDeleteEvent {
}
