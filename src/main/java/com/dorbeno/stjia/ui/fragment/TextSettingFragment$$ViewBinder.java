/*
 * Binds the ten views TextSettingFragment uses: for each id it finds the required view in source,
 * casts it to the field's type and assigns it to the target. The field name is passed as the
 * description used in error messages. unbind clears all ten fields so the fragment holds no views
 * after its view is destroyed.
 */
package com.dorbeno.stjia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class TextSettingFragment$$ViewBinder<T extends TextSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each edit text is followed by its wrapper layout. The fragment shows only the wrapper for
    // the chosen type and reports errors through the nickname, name and email wrappers.
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.input_layout_nickname, "field 'inputLayoutNickname'");
    target.inputLayoutNickname = finder.castView(view, R.id.input_layout_nickname, "field 'inputLayoutNickname'");
    view = finder.findRequiredView(source, R.id.et_signature, "field 'etSignature'");
    target.etSignature = finder.castView(view, R.id.et_signature, "field 'etSignature'");
    view = finder.findRequiredView(source, R.id.input_layout_signature, "field 'inputLayoutSignature'");
    target.inputLayoutSignature = finder.castView(view, R.id.input_layout_signature, "field 'inputLayoutSignature'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.input_layout_name, "field 'inputLayoutName'");
    target.inputLayoutName = finder.castView(view, R.id.input_layout_name, "field 'inputLayoutName'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.input_layout_email, "field 'inputLayoutEmail'");
    target.inputLayoutEmail = finder.castView(view, R.id.input_layout_email, "field 'inputLayoutEmail'");
    // The clear button and the length counter are shared by whichever input is active.
    view = finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'");
    target.rlClear = finder.castView(view, R.id.rl_clear, "field 'rlClear'");
    view = finder.findRequiredView(source, R.id.tv_reminder, "field 'tvReminder'");
    target.tvReminder = finder.castView(view, R.id.tv_reminder, "field 'tvReminder'");
  }

  @Override
  public void unbind(T target) {
    // Reached from TextSettingFragment.onDestroyView through ButterKnife.unbind.
    target.etNickname = null;
    target.inputLayoutNickname = null;
    target.etSignature = null;
    target.inputLayoutSignature = null;
    target.etName = null;
    target.inputLayoutName = null;
    target.etEmail = null;
    target.inputLayoutEmail = null;
    target.rlClear = null;
    target.tvReminder = null;
  }
}
