/*
 * Binds the three views that AppliedEvensActivity marks with @Bind. bind looks each id up in the
 * source, casts it to the field's type and stores it on the target; unbind sets the same three
 * fields back to null so the activity drops its view references.
 */
package com.dorbeno.stjia.ui.home.mine;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class AppliedEvensActivity$$ViewBinder<T extends AppliedEvensActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent and castView fails when the view has
        // another class; the quoted field name goes into that error message.
        view = (View) finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
        target.rootRefresh = (FrameLayout) finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
        view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
        view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        target.rootRefresh = null;
        target.list = null;
        target.refresh = null;
    }
}
