/*
 * Callback with one method for a granted and one for a denied permission request.
 */
package com.dorbeno.stjia.utils.permission;

public interface PermissionResult {
    void onGranted();

    void onDenied();
}
