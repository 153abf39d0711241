/*
 * A one-method callback that passes a ready item of type T to its listener.
 */
package com.welbebex.core.db.providers;

public interface ItemReadyCallback <T>{
    void onItemReady(T item);
}
