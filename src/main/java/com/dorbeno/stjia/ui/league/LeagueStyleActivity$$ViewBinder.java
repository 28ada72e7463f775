/*
 * Binds the six views of the club style screen: each is found by id, cast to its field's type and
 * stored on the activity, and unbind clears all six.
 */
package com.dorbeno.stjia.ui.league;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class LeagueStyleActivity$$ViewBinder<T extends LeagueStyleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of another type fails with the field name in the message, so no field
   * is left null after bind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = (TextView) finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webView, "field 'webView'");
    // The container is bound alongside the WebView because the activity detaches the WebView from
    // it before destroying it.
    view = (View) finder.findRequiredView(source, R.id.web_container, "field 'webViewContainer'");
    target.webViewContainer = (LinearLayout) finder.castView(view, R.id.web_container, "field 'webViewContainer'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (ScrollView) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (FrameLayout) finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Clears every field bind assigned so the activity holds no view references afterwards.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvSchool = null;
    target.webView = null;
    target.webViewContainer = null;
    target.content = null;
    target.empty = null;
  }
}
