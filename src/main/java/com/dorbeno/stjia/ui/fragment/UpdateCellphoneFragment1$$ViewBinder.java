/*
 * Looks up each view that UpdateCellphoneFragment1 declares with @Bind in the inflated layout,
 * casts it to the field's type and stores it there; unbind nulls the same fields.
 */
package com.dorbeno.stjia.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class UpdateCellphoneFragment1$$ViewBinder<T extends UpdateCellphoneFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source view and puts the quoted field
    // description in the message, so a layout lacking either view fails at bind time.
    view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tvCellphone'");
    target.tvCellphone = finder.castView(view, R.id.tv_cellphone, "field 'tvCellphone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
  }

  @Override public void unbind(T target) {
    target.tvCellphone = null;
    target.btnNext = null;
  }
}
