/*
 * Connects a chat screen's layout to the fields of a ChatCenterActivity (or a subclass) through
 * ButterKnife. bind looks up fourteen views by resource id in the source and stores each in a
 * field of the target. unbind sets the same fourteen fields back to null. bind must run after the
 * layout exists in the source.
 */
package com.dorbeno.stjia.ui.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

/**
 * The type parameter lets one binder serve any subclass of ChatCenterActivity, since it only
 * writes fields declared on that class.
 */
public class ChatCenterActivity$$ViewBinder<T extends ChatCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and its value matters only until the next assignment.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // view here is mandatory. The string is used only in that message.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    // castView checks the found view against the field's type and reports the same field name if
    // it does not match, for example if list were not a RecyclerView.
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (RelativeLayout) finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.fl_msg_count, "field 'flMsgCount'");
    target.flMsgCount = (FrameLayout) finder.castView(view, R.id.fl_msg_count, "field 'flMsgCount'");
    view = finder.findRequiredView(source, R.id.tv_new_message, "field 'tsNewMessage'");
    target.tsNewMessage = (TextSwitcher) finder.castView(view, R.id.tv_new_message, "field 'tsNewMessage'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
    target.rlHeader = (RelativeLayout) finder.castView(view, R.id.rl_header, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.rl_list_root, "field 'rlListRoot'");
    target.rlListRoot = (RelativeLayout) finder.castView(view, R.id.rl_list_root, "field 'rlListRoot'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (EditText) finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.fl_publish, "field 'flPublish'");
    target.flPublish = (FrameLayout) finder.castView(view, R.id.fl_publish, "field 'flPublish'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
    target.tvLimit = (TextView) finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = (RelativeLayout) finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.input_shadow, "field 'inputShodow'");
    // The two shadow fields are typed as plain View, so no cast is needed and any view class at
    // that id is accepted.
    target.inputShodow = view;
    view = finder.findRequiredView(source, R.id.header_shadow, "field 'headerShadow'");
    target.headerShadow = view;
  }

  /**
   * Each field set in bind is cleared here, so after unbinding the target no longer references the
   * views, and any later use of them would hit null.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.root = null;
    target.refresh = null;
    target.flMsgCount = null;
    target.tsNewMessage = null;
    target.ivClear = null;
    target.rlHeader = null;
    target.rlListRoot = null;
    target.etInput = null;
    target.flPublish = null;
    target.tvLimit = null;
    target.rlComment = null;
    target.inputShodow = null;
    target.headerShadow = null;
  }
}
