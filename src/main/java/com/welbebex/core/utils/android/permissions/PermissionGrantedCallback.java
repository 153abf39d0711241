/*
 * Callback invoked once the user grants a requested permission.
 */
package com.welbebex.core.utils.android.permissions;

public interface PermissionGrantedCallback {

    void onAllowed();

}
