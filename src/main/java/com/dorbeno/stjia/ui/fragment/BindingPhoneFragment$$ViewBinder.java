/*
 * Binds the seven views of BindingPhoneFragment to its package-visible fields. bind looks up each
 * view by its resource id in the given source and casts it to the field's declared type. unbind
 * sets the same seven fields back to null, so the fragment holds no views once its view hierarchy
 * is destroyed.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.TextInputLayoutFix;

public class BindingPhoneFragment$$ViewBinder<T extends BindingPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in the inflated layout;
   * the quoted text names the field in the error ButterKnife raises when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btnAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btn_auth_code, "field 'btnAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    target.inputLayoutPhone = finder.castView(view, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    view = finder.findRequiredView(source, R.id.input_layout_auth_code, "field 'inputLayoutAuthCode'");
    target.inputLayoutAuthCode = finder.castView(view, R.id.input_layout_auth_code, "field 'inputLayoutAuthCode'");
    view = finder.findRequiredView(source, R.id.rl_phone_clear, "field 'rlPhoneClear'");
    target.rlPhoneClear = finder.castView(view, R.id.rl_phone_clear, "field 'rlPhoneClear'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView; clearing the fields drops
   * the references to the destroyed views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etAuthCode = null;
    target.btnAuthCode = null;
    target.btnLogin = null;
    target.inputLayoutPhone = null;
    target.inputLayoutAuthCode = null;
    target.rlPhoneClear = null;
  }
}
