/*
 * Connects the event detail screen's Java fields to the views of its inflated layout, and later
 * lets them go. bind receives a Finder and a source, which is the activity or its view tree. For
 * each field it finds the view by resource id with findRequiredView, casts it to the field's
 * declared type with castView, and stores it on the target. unbind sets each of those same fields
 * back to null. Every lookup is required, so bind can only succeed after the layout holding all
 * these ids has been set.
 */
package com.dorbeno.stjia.ui.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.observalescroll.ObservableScrollView;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;

/**
 * The type parameter lets one binder fill EventInfoActivity or any subclass of it, because it only
 * writes fields declared in EventInfoActivity.
 */
public class EventInfoActivity$$ViewBinder<T extends EventInfoActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each pair of lines finds a view and
    // then casts it. The quoted text, such as field 'ivAvatar', only names the field in the
    // exception ButterKnife raises when the id is missing or the view has the wrong type. A layout
    // edit that drops or retypes one of these ids therefore fails here at bind time, not later as
    // a null field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime'");
    target.tvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_club_name, "field 'tvClubName'");
    target.tvClubName = finder.castView(view, R.id.tv_club_name, "field 'tvClubName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
    view = finder.findRequiredView(source, R.id.tv_event_address, "field 'tvEventAddress'");
    target.tvEventAddress = finder.castView(view, R.id.tv_event_address, "field 'tvEventAddress'");
    view = finder.findRequiredView(source, R.id.tv_event_member, "field 'tvEventMember'");
    target.tvEventMember = finder.castView(view, R.id.tv_event_member, "field 'tvEventMember'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_likes, "field 'tvLikes'");
    target.tvLikes = finder.castView(view, R.id.tv_likes, "field 'tvLikes'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    // The observable_scroll id fills scrollContent, which EventInfoActivity registers for scroll
    // callbacks; further down, the fl_likes id fills rlLikes.
    view = finder.findRequiredView(source, R.id.observable_scroll, "field 'scrollContent'");
    target.scrollContent = finder.castView(view, R.id.observable_scroll, "field 'scrollContent'");
    view = finder.findRequiredView(source, R.id.iv_likes, "field 'ivLikes'");
    target.ivLikes = finder.castView(view, R.id.iv_likes, "field 'ivLikes'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.fl_likes, "field 'rlLikes'");
    target.rlLikes = finder.castView(view, R.id.fl_likes, "field 'rlLikes'");
    view = finder.findRequiredView(source, R.id.fl_collect, "field 'flCollect'");
    target.flCollect = finder.castView(view, R.id.fl_collect, "field 'flCollect'");
    view = finder.findRequiredView(source, R.id.fl_comment, "field 'flComment'");
    target.flComment = finder.castView(view, R.id.fl_comment, "field 'flComment'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.refresh_root, "field 'refreshRoot'");
    target.refreshRoot = finder.castView(view, R.id.refresh_root, "field 'refreshRoot'");
  }

  @Override
  public void unbind(T target) {
    // Clearing each reference means the target no longer holds these views. After this call,
    // activity code that reads any of these fields gets null.
    target.ivAvatar = null;
    target.tvType = null;
    target.tvPublishTime = null;
    target.ivLogo = null;
    target.tvClubName = null;
    target.tvTitle = null;
    target.tvEventTime = null;
    target.tvEventAddress = null;
    target.tvEventMember = null;
    target.webView = null;
    target.tvLikes = null;
    target.tvReply = null;
    target.btnApply = null;
    target.llBottom = null;
    target.scrollContent = null;
    target.ivLikes = null;
    target.ivCollect = null;
    target.rlLikes = null;
    target.flCollect = null;
    target.flComment = null;
    target.root = null;
    target.refreshRoot = null;
  }
}
