/*
 * Decides whether an image load may start for a fragment, context or activity. It answers false
 * only when the activity is finishing or destroyed. The overloads funnel into the Activity
 * version, and anything that cannot be resolved to an Activity is allowed.
 */
package com.dorbeno.stjia.ui.picture.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AndroidLifecycleUtils {
    
    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) {
            // A null fragment is treated as loadable, and a detached fragment yields a null
            // activity, which also allows loading.
            return true;
        }
        FragmentActivity fragmentActivity = fragment.getActivity();
        return canLoadImage(fragmentActivity);
    }
    
    public static boolean canLoadImage(Context context) {
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            return canLoadImage(activity);
        }
        // Non-Activity contexts, such as an application context, have no lifecycle to check, so
        // loading is allowed.
        return true;
    }
    
    public static boolean canLoadImage(Activity activity) {
        if (activity == null) {
            return true;
        }
        // if Android Version >= 4.2
        boolean destroy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        // if Activity is Finishing
        boolean finishing = activity.isFinishing();
        // The result is true only when the activity is neither destroyed nor finishing.
        return !(destroy || finishing);
    }
}
