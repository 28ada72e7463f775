/*
 * Turns an SDK error into a short toast of its message and returns false. A null error returns
 * true, so callers can go on.
 */
package com.dorbeno.stjia.im.utils;

import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.utils.Toaster;

public class ImUtils {
  public static boolean filterException(Exception e) {
    if (e != null) {
      Toaster.showShort(BaseApp.app, e.getMessage());
      return false;
    }
    return true;
  }
}
