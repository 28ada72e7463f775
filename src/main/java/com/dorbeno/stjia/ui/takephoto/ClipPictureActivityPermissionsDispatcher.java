/*
 * Gates two start-up steps of ClipPictureActivity behind runtime permissions: doInit needs the
 * camera, and preInit needs write access to external storage. Each check method runs its step at
 * once if the permission is already held. If not, it parks a pending request in a static field and
 * asks the system. The activity must then forward the permission result to
 * onRequestPermissionsResult, which either grants the parked step or shows the matching denial.
 */
package com.dorbeno.stjia.ui.takephoto;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class ClipPictureActivityPermissionsDispatcher {

    /**
     * Distinct codes let onRequestPermissionsResult tell which of the two requests a result
     * belongs to.
     */
    private static final int REQUEST_DOINIT = 4;
    private static final int REQUEST_PREINIT = 5;

    private static final String[] PERMISSION_DOINIT = new String[]{Manifest.permission.CAMERA};
    private static final String[] PERMISSION_PREINIT = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only one pending request per step is held, so a second request made before the result
     * arrives replaces the first. The result handler clears the field on the normal grant and deny
     * paths.
     */
    private static GrantableRequest PENDING_DOINIT;
    private static GrantableRequest PENDING_PREINIT;

    private ClipPictureActivityPermissionsDispatcher() {
    }

    static void doInitWithCheck(ClipPictureActivity target, Bundle savedInstanceState) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOINIT)) {
            target.doInit(savedInstanceState);
        } else {
            // The saved state is captured now so that doInit can receive it later, when the
            // permission result comes back.
            PENDING_DOINIT = new DoInitPermissionRequest(target, savedInstanceState);
            ActivityCompat.requestPermissions(target, PERMISSION_DOINIT, REQUEST_DOINIT);
        }
    }

    static void preInitWithCheck(ClipPictureActivity target, Bundle savedInstanceState) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PREINIT)) {
            target.preInit(savedInstanceState);
        } else {
            PENDING_PREINIT = new PreInitPermissionRequest(target, savedInstanceState);
            ActivityCompat.requestPermissions(target, PERMISSION_PREINIT, REQUEST_PREINIT);
        }
    }

    static void onRequestPermissionsResult(ClipPictureActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_DOINIT:
                // For apps targeting below API 23, the handler checks the permission actually held
                // instead of relying on grantResults, and reports the denial if it is absent.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_DOINIT))) {
                    target.showDeniedForCamera();
                    break;
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    // The grant runs only if a pending request is stored; with none stored, a
                    // granted result does nothing.
                    if (PENDING_DOINIT != null) {
                        PENDING_DOINIT.grant();
                    }
                } else {
                    target.showDeniedForCamera();
                }
                PENDING_DOINIT = null;
                break;
            case REQUEST_PREINIT:
                 // Same decision as the camera case, applied to the storage permission and
                 // preInit.
                 if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_PREINIT))) {
                     target.showDeniedForSDCard();
                     break;
                 } else if (PermissionUtils.verifyPermissions(grantResults)) {
                     if (PENDING_PREINIT != null) {
                         PENDING_PREINIT.grant();
                     }
                 } else {
                     target.showDeniedForSDCard();
                 }
                 PENDING_PREINIT = null;
                 break;
            default:
                break;
        }
    }

    /**
     * Holds the activity through a weak reference so that the static pending field does not keep
     * it alive. Every callback becomes a no-op once the activity has been collected.
     */
    private static final class DoInitPermissionRequest implements GrantableRequest {
        private final WeakReference<ClipPictureActivity> weakTarget;
        private final Bundle savedInstanceState;
        private DoInitPermissionRequest(ClipPictureActivity target, Bundle savedInstanceState) {
            this.weakTarget = new WeakReference<>(target);
            this.savedInstanceState = savedInstanceState;
        }
        @Override
        public void proceed() {
            ClipPictureActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_DOINIT, REQUEST_DOINIT);
        }
        @Override
        public void cancel() {
            ClipPictureActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }
        @Override
        public void grant() {
            ClipPictureActivity target = weakTarget.get();
            if (target == null) return;
            target.doInit(savedInstanceState);
        }
    }

    /**
     * Mirrors DoInitPermissionRequest for the storage permission, sending grant to preInit and
     * cancel to the SD-card denial message.
     */
    private static final class PreInitPermissionRequest implements GrantableRequest {
        private final WeakReference<ClipPictureActivity> weakTarget;
        private final Bundle savedInstanceState;
        private PreInitPermissionRequest(ClipPictureActivity target, Bundle savedInstanceState) {
            this.weakTarget = new WeakReference<>(target);
            this.savedInstanceState = savedInstanceState;
        }
        @Override
        public void proceed() {
            ClipPictureActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PREINIT, REQUEST_PREINIT);
        }
        @Override
        public void cancel() {
            ClipPictureActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForSDCard();
        }
        @Override
        public void grant() {
            ClipPictureActivity target = weakTarget.get();
            if (target == null) return;
            target.preInit(savedInstanceState);
        }
    }
}
