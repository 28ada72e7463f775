/*
 * Looks up the five views that PublishContentActivity needs by id and assigns each to its matching
 * field on the activity. The unbind method clears those fields again, and bind must run before the
 * activity touches any of them.
 */
package com.dorbeno.stjia.ui.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;

public class PublishContentActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.comment.PublishContentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so a
        // layout missing any of these ids stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.root, "field 'root'");
        target.root = finder.castView(view, R.id.root, "field 'root'");
        view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
        target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
        view = finder.findRequiredView(source, R.id.keyboard, "field 'keyboard'");
        target.keyboard = finder.castView(view, R.id.keyboard, "field 'keyboard'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the target must not use these fields, since each reference is dropped.
        target.list = null;
        target.refresh = null;
        target.root = null;
        target.rootRefresh = null;
        target.keyboard = null;
    }
}
