/*
 * Looks up the six views that VerifyEmailFragment binds, including the clear overlay and the link
 * for a code that never arrives. It casts each to its field type and stores it, and unbind nulls
 * every one of them.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class VerifyEmailFragment$$ViewBinder<T extends VerifyEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids throws at bind time, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btnAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btn_auth_code, "field 'btnAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view = finder.findRequiredView(source, R.id.tv_can_not_get_auth_code, "field 'tvCanNotGetAuthCode'");
    target.tvCanNotGetAuthCode = finder.castView(view, R.id.tv_can_not_get_auth_code, "field 'tvCanNotGetAuthCode'");
    // The clear control is cast to FrameLayout, so the view with this id must be a FrameLayout or
    // a subclass of it.
    view = finder.findRequiredView(source, R.id.rl_code_clear, "field 'rlCodeClear'");
    target.rlCodeClear = finder.castView(view, R.id.rl_code_clear, "field 'rlCodeClear'");
  }

  /**
   * Runs through ButterKnife.unbind in onDestroyView. After that, the listeners and the countdown
   * must not touch these fields.
   */
  @Override public void unbind(T target) {
    target.tvEmail = null;
    target.etAuthCode = null;
    target.btnAuthCode = null;
    target.btnNext = null;
    target.tvCanNotGetAuthCode = null;
    target.rlCodeClear = null;
  }
}
