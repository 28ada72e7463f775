/*
 * Binds the login screen's views into LoginActivity's fields and clears them again. bind looks up
 * each view by resource id in source, casts it to the field's declared type and assigns it. unbind
 * sets the same fields back to null. ButterKnife.bind(this) in LoginActivity.onCreate reaches
 * bind, so every field it fills is set before that activity's initView reads it.
 */
package com.dorbeno.stjia.ui.login;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;

/**
 * The type bound T extends LoginActivity gives direct access to the activity's package-private
 * view fields, which is why this binder lives in the same package.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required: ButterKnife's findRequiredView fails with an exception naming the field
   * when source has no view with that id. castView fails the same way when the view is not of the
   * field's type, so a layout change surfaces at bind time and not later as a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_close, "field 'flClose'");
    target.flClose = (FrameLayout) finder.castView(view, R.id.fl_close, "field 'flClose'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (TextInputEditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = (TextInputEditText) finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btnAuthCode'");
    target.btnAuthCode = (Button) finder.castView(view, R.id.btn_auth_code, "field 'btnAuthCode'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tvRule'");
    target.tvRule = (TextView) finder.castView(view, R.id.tv_rule, "field 'tvRule'");
    view = finder.findRequiredView(source, R.id.tv_lost, "field 'tvLost'");
    target.tvLost = (TextView) finder.castView(view, R.id.tv_lost, "field 'tvLost'");
    view = finder.findRequiredView(source, R.id.tv_sign_in, "field 'tvSignIn'");
    target.tvSignIn = (TextView) finder.castView(view, R.id.tv_sign_in, "field 'tvSignIn'");
    view = finder.findRequiredView(source, R.id.tv_manager_login, "field 'tvManagerLogin'");
    target.tvManagerLogin = (TextView) finder.castView(view, R.id.tv_manager_login, "field 'tvManagerLogin'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = (ImageView) finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_qq, "field 'ivQq'");
    target.ivQq = (ImageView) finder.castView(view, R.id.iv_qq, "field 'ivQq'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btn_stroll, "field 'btnStroll'");
    target.btnStroll = (Button) finder.castView(view, R.id.btn_stroll, "field 'btnStroll'");
    // Both input layouts are cast to TextInputLayoutFix, so the layout must declare that class and
    // not the plain support TextInputLayout.
    view = finder.findRequiredView(source, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    target.inputLayoutPhone = (TextInputLayoutFix) finder.castView(view, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    view = finder.findRequiredView(source, R.id.input_layout_auth_code, "field 'inputLayoutAuthCode'");
    target.inputLayoutAuthCode = (TextInputLayoutFix) finder.castView(view, R.id.input_layout_auth_code, "field 'inputLayoutAuthCode'");
    view = finder.findRequiredView(source, R.id.rl_phone_clear, "field 'rlPhoneClear'");
    target.rlPhoneClear = (FrameLayout) finder.castView(view, R.id.rl_phone_clear, "field 'rlPhoneClear'");
  }

  /**
   * Touches only the fields that bind assigned. Listeners attached to these views in LoginActivity
   * are not removed here.
   */
  @Override public void unbind(T target) {
    target.flClose = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnAuthCode = null;
    target.tvRule = null;
    target.tvLost = null;
    target.tvSignIn = null;
    target.tvManagerLogin = null;
    target.ivWeixin = null;
    target.ivQq = null;
    target.btnLogin = null;
    target.btnStroll = null;
    target.inputLayoutPhone = null;
    target.inputLayoutAuthCode = null;
    target.rlPhoneClear = null;
  }
}
