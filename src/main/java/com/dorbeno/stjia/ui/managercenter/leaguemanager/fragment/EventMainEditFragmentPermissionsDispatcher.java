/*
 * Wraps the fragment's camera and storage actions in runtime permission checks. Each WithCheck
 * method runs the action at once if the permission is held, and otherwise asks the system with a
 * fixed request code. onRequestPermissionsResult, forwarded from the fragment, maps that code back
 * and either runs the action or shows the fragment's denial message. The storage action needs its
 * string argument later, so it waits in a static pending request that holds the fragment only
 * through a weak reference and is cleared once the result arrives.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class EventMainEditFragmentPermissionsDispatcher {
    private EventMainEditFragmentPermissionsDispatcher() {}

    /**
     * The switch in onRequestPermissionsResult depends on codes 4 and 5 being distinct from each
     * other.
     */
    private static final int REQUEST_REQUESTFROMCAMERA = 4;

    private static final String[] PERMISSION_REQUESTFROMCAMERA = new String[] {"android.permission.CAMERA"};

    static void requestFromCameraWithCheck(EventMainEditFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTFROMCAMERA)) {
            target.requestFromCamera();
        } else {
            // The camera path keeps no pending object, because requestFromCamera has no argument
            // to remember.
            target.requestPermissions(PERMISSION_REQUESTFROMCAMERA, REQUEST_REQUESTFROMCAMERA);
        }
    }

    private static final int REQUEST_REQUESTFORSDCARD = 5;

    private static final String[] PERMISSION_REQUESTFORSDCARD = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private static GrantableRequest PENDING_REQUESTFORSDCARD;

    static void requestForSDCardWithCheck(EventMainEditFragment target, String type) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTFORSDCARD)) {
            target.requestForSDCard(type);
        } else {
            // Only one storage request is kept, so a second request made before the result arrives
            // replaces the first.
            PENDING_REQUESTFORSDCARD = new RequestForSDCardPermissionRequest(target, type);
            target.requestPermissions(PERMISSION_REQUESTFORSDCARD, REQUEST_REQUESTFORSDCARD);
        }
    }

    static void onRequestPermissionsResult(EventMainEditFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTFROMCAMERA:
                // Below target SDK 23 the grant array is not used. The current permission state
                // decides instead, and a missing permission counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTFROMCAMERA)) {
                    target.showDeniedForCamera();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        target.requestFromCamera();
                    } else {
                        target.showDeniedForCamera();
                    }
                }
                break;
            case REQUEST_REQUESTFORSDCARD:
                if (PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTFORSDCARD)) {
                    target.showDeniedForSDCard();
                } else {
                    if (PermissionUtils.verifyPermissions(grantResults)) {
                        // A granted result with no stored request does nothing.
                        if (PENDING_REQUESTFORSDCARD != null) {
                            PENDING_REQUESTFORSDCARD.grant();
                        }
                    } else {
                        target.showDeniedForSDCard();
                    }
                }
                // The pending request is cleared after both grant and denial, so a later result
                // cannot grant a stale one.
                PENDING_REQUESTFORSDCARD = null;
                break;
            default:
                break;
        }
    }

    private static final class RequestForSDCardPermissionRequest implements GrantableRequest {
        /**
         * The weak reference stops the static pending request from keeping a destroyed fragment
         * alive, and each callback simply returns once the fragment is gone.
         */
        private final WeakReference<EventMainEditFragment> weakTarget;
        private final String type;

        private RequestForSDCardPermissionRequest(EventMainEditFragment target, String type) {
            this.weakTarget = new WeakReference<EventMainEditFragment>(target);
            this.type = type;
        }

        @Override
        public void proceed() {
            EventMainEditFragment target = weakTarget.get();
            if (target == null) return;
            // Asks again with the same code, so the answer comes back through
            // onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_REQUESTFORSDCARD, REQUEST_REQUESTFORSDCARD);
        }

        @Override
        public void cancel() {
            EventMainEditFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForSDCard();
        }

        @Override
        public void grant() {
            EventMainEditFragment target = weakTarget.get();
            if (target == null) return;
            target.requestForSDCard(type);
        }
    }
}
