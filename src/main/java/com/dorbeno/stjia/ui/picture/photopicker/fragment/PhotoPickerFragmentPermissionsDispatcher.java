/*
 * Gates the picker fragment's camera opening behind the CAMERA runtime permission.
 * requestOpenCameraWithCheck either opens the camera at once or asks for the permission under a
 * fixed request code. The fragment must route its permission result into
 * onRequestPermissionsResult, which then opens the camera or calls the denial handler.
 */
package com.dorbeno.stjia.ui.picture.photopicker.fragment;

import permissions.dispatcher.PermissionUtils;

final class PhotoPickerFragmentPermissionsDispatcher {

  private static final int REQUEST_REQUESTOPENCAMERA = 7;

  private static final String[] PERMISSION_REQUESTOPENCAMERA = new String[]{"android.permission.CAMERA"};

  private PhotoPickerFragmentPermissionsDispatcher() {
  }

  static void requestOpenCameraWithCheck(PhotoPickerFragment target) {
    // If the permission is already held, no dialog is shown and the camera opens directly.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTOPENCAMERA)) {
      target.requestOpenCamera();
    } else {
      target.requestPermissions(PERMISSION_REQUESTOPENCAMERA, REQUEST_REQUESTOPENCAMERA);
    }
  }

  static void onRequestPermissionsResult(PhotoPickerFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTOPENCAMERA:
        // For apps targeting below API 23, the current permission state decides; otherwise the
        // grantResults array decides.
        if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTOPENCAMERA)) {
          target.openCameraDenied();
        } else if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestOpenCamera();
        } else {
          target.openCameraDenied();
        }
        break;
      default:
        break;
    }
  }
}
