/*
 * Binds the complete-info and stroll buttons by id onto the activity, failing with the field name
 * if either is absent or not a Button, and nulls both on unbind.
 */
package com.dorbeno.stjia.ui.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class CompleteUserInfoActivity$$ViewBinder<T extends CompleteUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_complete_info, "field 'btnCompleteInfo'");
    target.btnCompleteInfo = (Button) finder.castView(view, R.id.btn_complete_info, "field 'btnCompleteInfo'");
    view = (View) finder.findRequiredView(source, R.id.btn_stroll, "field 'btnStroll'");
    target.btnStroll = (Button) finder.castView(view, R.id.btn_stroll, "field 'btnStroll'");
  }

  /**
   * Leaves the activity with no button references once unbound.
   */
  @Override
  public void unbind(T target) {
    target.btnCompleteInfo = null;
    target.btnStroll = null;
  }
}
