/*
 * Static helpers for the READ_CONTACTS runtime permission: one checks whether it is granted, the
 * others ask the system for it, and the user's answer comes back later to the activity's
 * onRequestPermissionsResult tagged with REQUEST_CONTACTS_PERMISSION_CODE.
 */
package com.dorbeno.stjia.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionManager {

  /**
   * The activity matches this code in onRequestPermissionsResult to tell the contacts answer apart
   * from other permission requests.
   */
  public static final int REQUEST_CONTACTS_PERMISSION_CODE = 123;

  public static boolean weHavePermissionToReadContacts(Activity activity) {
    return (ContextCompat.checkSelfPermission(activity,
        Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED);
  }

  public static void readTheContacts(Activity activity) {
    ContactsContract.Contacts.getLookupUri(activity.getContentResolver(),
        ContactsContract.Contacts.CONTENT_URI);
  }

  /**
   * Both branches issue the same request, so whether a rationale should be shown does not change
   * what happens here.
   */
  public static void requestReadContactsPermissionFirst(Activity activity) {
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
        Manifest.permission.READ_CONTACTS)) {
      requestForResultContactsPermission(activity);
    } else {
      requestForResultContactsPermission(activity);
    }
  }

  public static void requestForResultContactsPermission(Activity activity) {
    // The prompt runs asynchronously; this returns before the user answers.
    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS},
        REQUEST_CONTACTS_PERMISSION_CODE);
  }

}
