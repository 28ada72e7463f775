/*
 * Looks up each view that UpdateCellphoneFragment2 declares with @Bind in the inflated layout,
 * casts it to the field's type and stores it; unbind nulls the same fields.
 */
package com.dorbeno.stjia.ui.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class UpdateCellphoneFragment2$$ViewBinder<T extends UpdateCellphoneFragment2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id throws at bind time, with the quoted field name in
    // the message.
    view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tvCellphone'");
    target.tvCellphone = finder.castView(view, R.id.tv_cellphone, "field 'tvCellphone'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_auth_code, "field 'btnAuthCode'");
    target.btnAuthCode = finder.castView(view, R.id.btn_auth_code, "field 'btnAuthCode'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  /**
   * Called through ButterKnife.unbind from the fragment's onDestroyView, so all four fields are
   * null once the view is gone.
   */
  @Override public void unbind(T target) {
    target.tvCellphone = null;
    target.etAuthCode = null;
    target.btnAuthCode = null;
    target.btnNext = null;
  }
}
