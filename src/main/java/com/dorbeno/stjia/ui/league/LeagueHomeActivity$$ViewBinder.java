/*
 * Binds four views of a LeagueHomeActivity to its fields by id through the ButterKnife finder, and
 * unbind clears those same four fields. Each lookup is required, so a layout that lacks one of
 * these ids fails here with a message that names the field.
 */
package com.dorbeno.stjia.ui.league;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.revealAnimatior.view.RevealSearchView;

public class LeagueHomeActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.league.LeagueHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view is found first and then cast to the field's type; the same id and field
    // label are passed to both calls.
    view = finder.findRequiredView(source, R.id.expands_container, "field 'expands_container'");
    target.expands_container = finder.castView(view, R.id.expands_container, "field 'expands_container'");
    view = finder.findRequiredView(source, R.id.root, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.empty_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.empty_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.reveal_search, "field 'revealSearch'");
    target.revealSearch = finder.castView(view, R.id.reveal_search, "field 'revealSearch'");
  }

  /**
   * Clearing the fields drops the activity's references to its views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.expands_container = null;
    target.rootView = null;
    target.tip = null;
    target.revealSearch = null;
  }
}
