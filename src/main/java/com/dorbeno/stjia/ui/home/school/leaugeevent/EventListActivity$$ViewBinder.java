/*
 * Finds the tabs, pager and reveal-search views in a source by id and stores them in an
 * EventListActivity's fields. unbind sets those fields back to null.
 */
package com.dorbeno.stjia.ui.home.school.leaugeevent;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.revealAnimatior.view.RevealSearchView;

public class EventListActivity$$ViewBinder<T extends EventListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView gets the field name for its error message, so a layout missing any of
        // these ids fails here during bind instead of leaving a null field.
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.reveal_search, "field 'revealSearch'");
        target.revealSearch = finder.castView(view, R.id.reveal_search, "field 'revealSearch'");
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.pager = null;
        target.revealSearch = null;
    }
}
