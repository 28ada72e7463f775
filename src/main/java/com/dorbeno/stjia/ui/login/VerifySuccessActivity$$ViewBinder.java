/*
 * Binds ten views of the phone-binding screen into the fields of a VerifySuccessActivity, and
 * releases them again. bind finds each view by resource id under the source object, casts it to
 * the declared field type and assigns it. unbind resets exactly the same fields to null. The
 * activity calls ButterKnife.bind right after setContentView, so every one of these ids must exist
 * in that layout.
 */
package com.dorbeno.stjia.ui.login;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class VerifySuccessActivity$$ViewBinder<T extends VerifySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required: a missing id stops binding with an error that names the field in
    // the quoted text.
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btnAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btn_auth_code, "field 'btnAuthCode'");
    view = finder.findRequiredView(source, R.id.fl_choose, "field 'flChoose'");
    target.flChoose = finder.castView(view, R.id.fl_choose, "field 'flChoose'");
    view = finder.findRequiredView(source, R.id.iv_choose, "field 'ivChoose'");
    target.ivChoose = finder.castView(view, R.id.iv_choose, "field 'ivChoose'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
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
    // Clears each field set in bind, so the target no longer holds references to its views.
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnAuthCode = null;
    target.flChoose = null;
    target.ivChoose = null;
    target.tvAgreement = null;
    target.btnLogin = null;
    target.flClose = null;
    target.inputLayoutPhone = null;
    target.inputLayoutAuthCode = null;
  }
}
