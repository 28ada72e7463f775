/*
 * Binds the eight views of the manager login screen into the matching fields of a
 * ManagerLoginActivity, and releases them later. bind finds each view by its resource id under the
 * given source, casts it to the field's declared type and assigns it. unbind sets exactly those
 * fields back to null. bind must run after the layout is installed and before any of these fields
 * is read.
 */
package com.dorbeno.stjia.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ManagerLoginActivity$$ViewBinder<T extends ManagerLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: if an id is missing from the layout, binding stops at that view
    // with an error that names the field in the quoted text.
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone_clear, "field 'rlPhoneClear'");
    target.rlPhoneClear = finder.castView(view, R.id.rl_phone_clear, "field 'rlPhoneClear'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.rl_password_clear, "field 'rlPasswordClear'");
    target.rlPasswordClear = finder.castView(view, R.id.rl_password_clear, "field 'rlPasswordClear'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.fl_close, "field 'flClose'");
    target.flClose = finder.castView(view, R.id.fl_close, "field 'flClose'");
    view = finder.findRequiredView(source, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    target.inputLayoutPhone = finder.castView(view, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    view = finder.findRequiredView(source, R.id.input_layout_auth_code, "field 'inputLayoutAuthCode'");
    target.inputLayoutAuthCode = finder.castView(view, R.id.input_layout_auth_code, "field 'inputLayoutAuthCode'");
  }

  @Override
  public void unbind(T target) {
    // Resetting every field set in bind means the target no longer references its views, and any
    // of these fields read afterward is null.
    target.etPhone = null;
    target.rlPhoneClear = null;
    target.etAuthCode = null;
    target.rlPasswordClear = null;
    target.btnLogin = null;
    target.flClose = null;
    target.inputLayoutPhone = null;
    target.inputLayoutAuthCode = null;
  }
}
