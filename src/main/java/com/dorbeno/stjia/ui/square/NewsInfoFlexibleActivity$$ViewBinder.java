/*
 * Connects the activity's view fields to the views of its inflated layout, and later clears them.
 * bind looks up each view id in the source through the finder, casts the view to the field's
 * declared type and stores it on the target. unbind sets the same thirteen fields back to null.
 * bind has to run before the activity touches any of these fields, and after unbind they are all
 * null again.
 */
package com.dorbeno.stjia.ui.square;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;
import com.dorbeno.stjia.widget.webview.ImgObserveWebView;

/**
 * Generic over T so one binder serves NewsInfoFlexibleActivity and any subclass, writing straight
 * to its package-visible fields.
 */
public class NewsInfoFlexibleActivity$$ViewBinder<T extends NewsInfoFlexibleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field gets a findRequiredView followed by castView on the same id. A view missing from
   * the layout makes the lookup fail rather than leave the field null, and the quoted field name
   * identifies which binding failed. The local view variable is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName'");
    target.tvClubName = finder.castView(view, R.id.tv_club_name, "field 'tvClubName'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime'");
    target.tvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.body, "field 'webViewContainer'");
    target.webViewContainer = finder.castView(view, R.id.body, "field 'webViewContainer'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.fl_collect, "field 'flCollect'");
    target.flCollect = finder.castView(view, R.id.fl_collect, "field 'flCollect'");
    view = finder.findRequiredView(source, R.id.fl_comment, "field 'flComment'");
    target.flComment = finder.castView(view, R.id.fl_comment, "field 'flComment'");
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view = finder.findRequiredView(source, R.id.empty_news, "field 'emptyNews'");
    target.emptyNews = finder.castView(view, R.id.empty_news, "field 'emptyNews'");
    view = finder.findRequiredView(source, R.id.ll_float_layout, "field 'llFloatLayout'");
    target.llFloatLayout = finder.castView(view, R.id.ll_float_layout, "field 'llFloatLayout'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  /**
   * Drops the references to every view bound above, so the target no longer holds them; the fields
   * are not usable again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tvClubName = null;
    target.tvPublishTime = null;
    target.ivLogo = null;
    target.webViewContainer = null;
    target.webView = null;
    target.flCollect = null;
    target.flComment = null;
    target.flBack = null;
    target.emptyNews = null;
    target.llFloatLayout = null;
    target.tvReply = null;
    target.ivCollect = null;
    target.root = null;
  }
}
