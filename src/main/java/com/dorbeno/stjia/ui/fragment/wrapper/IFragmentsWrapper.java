/*
 * Supplies a page count plus the title and fragment for each position.
 */
package com.dorbeno.stjia.ui.fragment.wrapper;

import android.support.v4.app.Fragment;

public interface IFragmentsWrapper {

    int getCount();
    String getTitle(int position);
    Fragment getFragment(int position);
}
