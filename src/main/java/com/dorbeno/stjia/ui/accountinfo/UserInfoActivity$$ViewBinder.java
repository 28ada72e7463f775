/*
 * Binds ten views from the inflated layout into same-named fields of a UserInfoActivity, and
 * clears them again on unbind. For each field, bind looks the view up by id with findRequiredView
 * and then casts it to the field's type with castView. The text passed to both calls names the
 * field so a failed lookup or cast can report which field it was.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class UserInfoActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.accountinfo.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view with this id under source and assigns it, cast, to the
   * target field. The activity calls this through ButterKnife.bind right after setContentView, so
   * every id here must exist in that layout. The local view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = (View) finder.findRequiredView(source, R.id.fl_collect, "field 'flCollect'");
    target.flCollect = (FrameLayout) finder.castView(view, R.id.fl_collect, "field 'flCollect'");
    view = (View) finder.findRequiredView(source, R.id.fl_chat, "field 'flChat'");
    target.flChat = (FrameLayout) finder.castView(view, R.id.fl_chat, "field 'flChat'");
    view = (View) finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = (TextView) finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = (View) finder.findRequiredView(source, R.id.fl_comment, "field 'flComment'");
    target.flComment = (FrameLayout) finder.castView(view, R.id.fl_comment, "field 'flComment'");
    view = (View) finder.findRequiredView(source, R.id.rl_float_layout, "field 'rlFloatLayout'");
    target.rlFloatLayout = (RelativeLayout) finder.castView(view, R.id.rl_float_layout, "field 'rlFloatLayout'");
    view = (View) finder.findRequiredView(source, R.id.refresh_root, "field 'refreshRoot'");
    target.refreshRoot = (CoordinatorLayout) finder.castView(view, R.id.refresh_root, "field 'refreshRoot'");
    view = (View) finder.findRequiredView(source, R.id.rl_add_attention, "field 'rlAddAttention'");
    target.rlAddAttention = (RelativeLayout) finder.castView(view, R.id.rl_add_attention, "field 'rlAddAttention'");
    view = (View) finder.findRequiredView(source, R.id.rl_has_attention, "field 'rlHasAttention'");
    target.rlHasAttention = (RelativeLayout) finder.castView(view, R.id.rl_has_attention, "field 'rlHasAttention'");
  }

  /**
   * Nulls all ten fields assigned in bind, so the target stops holding the views. Any use of these
   * fields after this throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.refresh = null;
    target.flCollect = null;
    target.flChat = null;
    target.tvReply = null;
    target.flComment = null;
    target.rlFloatLayout = null;
    target.refreshRoot = null;
    target.rlAddAttention = null;
    target.rlHasAttention = null;
  }
}
