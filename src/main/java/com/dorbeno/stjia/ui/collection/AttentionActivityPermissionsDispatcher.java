/*
 * Checks and requests READ_CONTACTS before AttentionActivity reads the address book.
 * getAddressBookWithCheck calls getAddressBook at once when the permission is held, and otherwise
 * asks the system with request code 2. The activity has to forward the system's answer to
 * onRequestPermissionsResult, which then calls getAddressBook or showDeniedForCamera.
 */
package com.dorbeno.stjia.ui.collection;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AttentionActivityPermissionsDispatcher {
    private static final String[] PERMISSION_GETADDRESSBOOK = new String[]{"android.permission.READ_CONTACTS"};

    private static final int REQUEST_GETADDRESSBOOK = 2;

    private AttentionActivityPermissionsDispatcher() {
    }

    static void getAddressBookWithCheck(AttentionActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETADDRESSBOOK)) {
            target.getAddressBook();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETADDRESSBOOK, REQUEST_GETADDRESSBOOK);
        }
    }

    static void onRequestPermissionsResult(AttentionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GETADDRESSBOOK:
                // When the app targets an SDK below 23, a permission still not held counts as
                // denied whatever grantResults says; otherwise every entry in grantResults must be
                // granted. Other request codes are ignored.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_GETADDRESSBOOK))) {
                    target.showDeniedForCamera();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.getAddressBook();
                } else {
                    target.showDeniedForCamera();
                }
                break;
            default:
                break;
        }
    }
}
