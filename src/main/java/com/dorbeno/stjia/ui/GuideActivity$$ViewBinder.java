/*
 * Binds GuideActivity's annotated view fields to views found by id in the source, and clears them
 * again on unbind.
 */
package com.dorbeno.stjia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so ButterKnife fails with an error naming the field if an id is
     * absent from the layout. The four page dots are plain View fields and need no cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.page1, "field 'page1'");
        target.page1 = view;
        view = finder.findRequiredView(source, R.id.page2, "field 'page2'");
        target.page2 = view;
        view = finder.findRequiredView(source, R.id.page3, "field 'page3'");
        target.page3 = view;
        view = finder.findRequiredView(source, R.id.page4, "field 'page4'");
        target.page4 = view;
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.ripple_layout, "field 'rippleLayout'");
        target.rippleLayout = finder.castView(view, R.id.ripple_layout, "field 'rippleLayout'");
        view = finder.findRequiredView(source, R.id.centerImage, "field 'centerImage'");
        target.centerImage = finder.castView(view, R.id.centerImage, "field 'centerImage'");
    }

    /**
     * Nulling every field stops the activity from holding on to its views after unbinding.
     */
    @Override public void unbind(T target) {
        target.pager = null;
        target.page1 = null;
        target.page2 = null;
        target.page3 = null;
        target.page4 = null;
        target.root = null;
        target.rippleLayout = null;
        target.centerImage = null;
    }
}
