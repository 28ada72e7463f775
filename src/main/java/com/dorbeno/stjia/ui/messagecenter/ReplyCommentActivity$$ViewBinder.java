/*
 * Binds the reply screen's input field, publish button, input container, comment area and length
 * counter by resource id into the target's fields, each view required to exist. On unbind it sets
 * all five fields back to null.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ReplyCommentActivity$$ViewBinder<T extends ReplyCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.fl_publish, "field 'flPublish'");
    target.flPublish = finder.castView(view, R.id.fl_publish, "field 'flPublish'");
    view = finder.findRequiredView(source, R.id.rl_input, "field 'rlInput'");
    target.rlInput = finder.castView(view, R.id.rl_input, "field 'rlInput'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
  }

  /**
   * Afterwards these fields are null, so any later use of them needs a fresh bind.
   */
  @Override public void unbind(T target) {
    target.etInput = null;
    target.flPublish = null;
    target.rlInput = null;
    target.rlComment = null;
    target.tvLimit = null;
  }
}
