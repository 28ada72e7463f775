/*
 * Guards BigImageActivity's requestStorage with a write-storage permission check: if the
 * permission is held it calls through at once, otherwise it keeps the URL in a pending request and
 * asks the system. onRequestPermissionsResult, fed from the activity, matches the request code,
 * grants the pending request or calls storagePermissionDenied, then clears the pending slot. The
 * pending request holds the activity weakly, so its callbacks do nothing once the activity is
 * gone.
 */
package com.dorbeno.stjia.ui.picture;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class BigImageActivityPermissionsDispatcher {

  private static final int REQUEST_REQUESTSTORAGE = 6;

  private static final String[] PERMISSION_REQUESTSTORAGE = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * One slot only: a second request before the result arrives replaces the first, so only the
   * latest URL is saved.
   */
  private static GrantableRequest PENDING_REQUESTSTORAGE;

  private BigImageActivityPermissionsDispatcher() {
  }

  static void requestStorageWithCheck(BigImageActivity target, String url) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
      target.requestStorage(url);
    } else {
      PENDING_REQUESTSTORAGE = new RequestStoragePermissionRequest(target, url);
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }
  }

  static void onRequestPermissionsResult(BigImageActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTSTORAGE:
        // When the app targets below 23, a missing permission is reported as denied without
        // reading grantResults.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTSTORAGE)) {
          target.storagePermissionDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_REQUESTSTORAGE != null) {
            PENDING_REQUESTSTORAGE.grant();
          }
        } else {
          target.storagePermissionDenied();
        }
        // Cleared after each result for this code, so a stale URL is never granted later.
        PENDING_REQUESTSTORAGE = null;
        break;
      default:
        break;
    }
  }

  private static final class RequestStoragePermissionRequest implements GrantableRequest {

    private final WeakReference<BigImageActivity> weakTarget;

    private final String url;

    private RequestStoragePermissionRequest(BigImageActivity target, String url) {
      this.weakTarget = new WeakReference<>(target);
      this.url = url;
    }

    /**
     * proceed asks the system again, cancel reports denial, and grant runs the save with the
     * stored URL.
     */
    @Override
    public void proceed() {
      BigImageActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTSTORAGE, REQUEST_REQUESTSTORAGE);
    }

    @Override
    public void cancel() {
      BigImageActivity target = weakTarget.get();
      if (target == null) return;
      target.storagePermissionDenied();
    }

    @Override
    public void grant() {
      BigImageActivity target = weakTarget.get();
      if (target == null) return;
      target.requestStorage(url);
    }
  }
}
