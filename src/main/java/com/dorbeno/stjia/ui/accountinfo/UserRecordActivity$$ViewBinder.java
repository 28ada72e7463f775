/*
 * Looks up the tab strip and the pager by id in the given source and casts them into the
 * activity's mTab and mPager fields; unbind sets both fields back to null.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class UserRecordActivity$$ViewBinder<T extends UserRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the target field in the error raised when no view with this id
        // exists.
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTab'");
        target.mTab = finder.castView(view, R.id.tabs, "field 'mTab'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
        target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTab = null;
        target.mPager = null;
    }
}
