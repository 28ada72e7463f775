/*
 * Wires the views of a HomeActivity layout into the activity's fields and releases them again.
 * bind looks up each of eleven views by resource ID in the given source through the ButterKnife
 * finder, casts it to the field's type and stores it on the target. unbind sets the same eleven
 * fields back to null. bind must run before any code reads these fields, and they are null again
 * after unbind.
 */
package com.dorbeno.stjia.ui.home;

import android.view.View;

import com.dorbeno.stjia.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the ID is absent from the source,
    // and the string names the field in that error. castView converts the view to the field's
    // declared type through its generic return.
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool'");
    target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
    view = finder.findRequiredView(source, R.id.rl_square, "field 'rlSquare'");
    target.rlSquare = finder.castView(view, R.id.rl_square, "field 'rlSquare'");
    view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine'");
    target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
    view = finder.findRequiredView(source, R.id.reveal_search, "field 'revealSearch'");
    target.revealSearch = finder.castView(view, R.id.reveal_search, "field 'revealSearch'");
    view = finder.findRequiredView(source, R.id.iv_event_poster, "field 'ivEventPoster'");
    target.ivEventPoster = finder.castView(view, R.id.iv_event_poster, "field 'ivEventPoster'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view = finder.findRequiredView(source, R.id.rl_new_event, "field 'rlNewEvent'");
    target.rlNewEvent = finder.castView(view, R.id.rl_new_event, "field 'rlNewEvent'");
    view = finder.findRequiredView(source, R.id.tv_mine_tip, "field 'tvMineTip'");
    target.tvMineTip = finder.castView(view, R.id.tv_mine_tip, "field 'tvMineTip'");
    view = finder.findRequiredView(source, R.id.iv_publish, "field 'ivPublish'");
    target.ivPublish = finder.castView(view, R.id.iv_publish, "field 'ivPublish'");
  }

  /**
   * Clears every field set by bind, so the target no longer holds views from the released layout.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.rlSchool = null;
    target.rlSquare = null;
    target.rlMine = null;
    target.llTab = null;
    target.revealSearch = null;
    target.ivEventPoster = null;
    target.ivClose = null;
    target.rlNewEvent = null;
    target.tvMineTip = null;
    target.ivPublish = null;
  }
}
