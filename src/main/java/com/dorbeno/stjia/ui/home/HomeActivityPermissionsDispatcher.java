/*
 * Checks and requests write-external-storage permission before HomeActivity downloads an update,
 * and routes the request's result back to it. downloadWithCheck either calls download at once or
 * starts a request under code 3. onRequestPermissionsResult, fed by the activity, matches that
 * code and calls download or showDeniedForDownload.
 */
package com.dorbeno.stjia.ui.home;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  private static final int REQUEST_DOWNLOAD = 3;

  private static final String[] PERMISSION_DOWNLOAD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private HomeActivityPermissionsDispatcher() {
  }

  static void downloadWithCheck(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOAD)) {
      target.download();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOAD, REQUEST_DOWNLOAD);
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOAD:
      // With a target SDK below 23, the outcome rests on a fresh permission check; otherwise it
      // rests on grantResults.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOAD)) {
          target.showDeniedForDownload();
      } else {
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.download();
        } else {
          target.showDeniedForDownload();
        }
      }
      break;
      default:
      break;
    }
  }
}
