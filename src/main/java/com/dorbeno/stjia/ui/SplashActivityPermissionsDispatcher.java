/*
 * Runs the location permission flow for SplashActivity. It calls bdLoaction if both location
 * permissions are held, and otherwise requests them with code 9. The answer then maps to
 * bdLoaction when granted and locationDelay when refused.
 */
package com.dorbeno.stjia.ui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
  private static final int REQUEST_BDLOACTION = 9;

  private static final String[] PERMISSION_BDLOACTION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private SplashActivityPermissionsDispatcher() {
  }

  static void bdLoactionWithCheck(SplashActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_BDLOACTION)) {
      target.bdLoaction();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_BDLOACTION, REQUEST_BDLOACTION);
    }
  }

  static void onRequestPermissionsResult(SplashActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_BDLOACTION:
        // For apps targeting below API 23, the real permission state is checked instead of
        // grantResults. Missing permissions count as denied.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_BDLOACTION)) {
          target.locationDelay();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.bdLoaction();
        } else {
          target.locationDelay();
        }
      // Other request codes are ignored.
      default:
        break;
    }
  }
}
