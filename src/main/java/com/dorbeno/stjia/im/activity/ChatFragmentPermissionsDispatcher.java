/*
 * Gates the photo picker and record view on runtime permissions: each WithCheck method runs the
 * action at once when the permission is already held, otherwise asks the fragment to request it
 * under a request code, and onRequestPermissionsResult maps that code back to the action or its
 * denial callback.
 */
package com.dorbeno.stjia.im.activity;

import permissions.dispatcher.PermissionUtils;

final class ChatFragmentPermissionsDispatcher {
    /**
     * Request codes 0 and 1 tie each permission request to its branch in
     * onRequestPermissionsResult, so they must stay distinct.
     */
    private static final int REQUEST_OPENPHOTOPICKER = 0;

    private static final String[] PERMISSION_OPENPHOTOPICKER = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_SHOWRECORDVIEW = 1;

    private static final String[] PERMISSION_SHOWRECORDVIEW = new String[]{"android.permission.RECORD_AUDIO"};

    private ChatFragmentPermissionsDispatcher() {
    }

    static void openPhotoPickerWithCheck(ChatFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENPHOTOPICKER)) {
            target.openPhotoPicker();
        } else {
            target.requestPermissions(PERMISSION_OPENPHOTOPICKER, REQUEST_OPENPHOTOPICKER);
        }
    }

    static void showRecordViewWithCheck(ChatFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWRECORDVIEW)) {
            target.showRecordView();
        } else {
            target.requestPermissions(PERMISSION_SHOWRECORDVIEW, REQUEST_SHOWRECORDVIEW);
        }
    }

    /**
     * The fragment must forward its permission callback here; request codes other than the two
     * above do nothing.
     */
    static void onRequestPermissionsResult(ChatFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case REQUEST_OPENPHOTOPICKER:
            // Below target SDK 23 the grant array is not consulted; the permission is rechecked
            // directly and a missing one counts as denied.
            if(PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_OPENPHOTOPICKER)) {
                target.openPhotoPickerDenied();
            } else if(PermissionUtils.verifyPermissions(grantResults)) {
                target.openPhotoPicker();
            } else {
                target.openPhotoPickerDenied();
            }
            break;
        case REQUEST_SHOWRECORDVIEW:
            if(PermissionUtils.getTargetSdkVersion(target.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWRECORDVIEW)) {
                target.showDeniedForCamera();
            } else if(PermissionUtils.verifyPermissions(grantResults)) {
                target.showRecordView();
            } else {
                target.showDeniedForCamera();
            }
        default:
        }
    }
}
