/*
 * Gates clearCache behind the WRITE_EXTERNAL_STORAGE runtime permission. clearCacheWithCheck runs
 * clearCache at once if the permission is granted, and otherwise asks the system with request code
 * 8. onRequestPermissionsResult, which SettingsActivity forwards its result to, then runs
 * clearCache or shows the denial toast.
 */
package com.dorbeno.stjia.ui.settings;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SettingsActivityPermissionsDispatcher {
  private static final int REQUEST_CLEARCACHE = 8;

  private static final String[] PERMISSION_CLEARCACHE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private SettingsActivityPermissionsDispatcher() {
  }

  static void clearCacheWithCheck(SettingsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CLEARCACHE)) {
      target.clearCache();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CLEARCACHE, REQUEST_CLEARCACHE);
    }
  }

  static void onRequestPermissionsResult(SettingsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CLEARCACHE:
      // Below target SDK 23 the grant array is not consulted; the current permission state alone
      // decides.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CLEARCACHE)) {
          target.showRationaleForClearCache();
        } else {
          if (PermissionUtils.verifyPermissions(grantResults)) {
            target.clearCache();
          } else {
            target.showRationaleForClearCache();
          }
        }
        break;
      default:
        break;
    }
  }
}
