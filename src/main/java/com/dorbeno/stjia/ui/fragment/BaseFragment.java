/*
 * Base class for the fragments below; it adds one helper that starts the given activity class for
 * a result, passing the bundle as intent extras and the caller's request code.
 */
package com.dorbeno.stjia.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public void jumpForResult(int requestCode, Class activityClazz, Bundle bundle) {
        Intent intent =  new Intent(getActivity(), activityClazz);
        intent.putExtras(bundle);
        startActivityForResult(intent,requestCode);
    }
}
