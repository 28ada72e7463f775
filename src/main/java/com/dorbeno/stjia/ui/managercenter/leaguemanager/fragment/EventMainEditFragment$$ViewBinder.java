/*
 * Looks up the five views of the event-edit fragment's layout by resource id and stores each one
 * in the matching fragment field. It clears those fields again on unbind. ButterKnife.bind calls
 * bind once the layout is inflated, and ButterKnife.unbind calls unbind from the fragment's
 * onDestroyView.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class EventMainEditFragment$$ViewBinder<T extends EventMainEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so
    // the inflated layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.fl_poster, "field 'flPoster'");
    target.flPoster = finder.castView(view, R.id.fl_poster, "field 'flPoster'");
    view = finder.findRequiredView(source, R.id.et_event_title, "field 'etEventTitle'");
    target.etEventTitle = finder.castView(view, R.id.et_event_title, "field 'etEventTitle'");
    view = finder.findRequiredView(source, R.id.et_event_detail, "field 'etEventDetail'");
    target.etEventDetail = finder.castView(view, R.id.et_event_detail, "field 'etEventDetail'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.ivPoster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the destroyed view hierarchy be collected while the fragment
    // instance itself lives on.
    target.flPoster = null;
    target.etEventTitle = null;
    target.etEventDetail = null;
    target.btnNext = null;
    target.ivPoster = null;
  }
}
