/*
 * Looks up each row layout and text view of AccountInfoDetailActivity by resource id and stores it
 * in the activity's matching field, then clears those fields again on unbind. Every lookup is
 * required, so bind must run after the layout has been set.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class AccountInfoDetailActivity$$ViewBinder<T extends AccountInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view under source and casts it to the field's type.
   * findRequiredView fails with an error naming the field in the quoted text when the id is absent
   * from the layout, so a missing view stops binding rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile'");
    target.rlMobile = finder.castView(view, R.id.rl_mobile, "field 'rlMobile'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail'");
    target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.rl_school, "field 'rlSchool'");
    target.rlSchool = finder.castView(view, R.id.rl_school, "field 'rlSchool'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.rl_grade, "field 'rlGrade'");
    target.rlGrade = finder.castView(view, R.id.rl_grade, "field 'rlGrade'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.rl_class, "field 'rlClass'");
    target.rlClass = finder.castView(view, R.id.rl_class, "field 'rlClass'");
    view = finder.findRequiredView(source, R.id.btn_saveUpdate, "field 'btnSaveUpdate'");
    target.btnSaveUpdate = finder.castView(view, R.id.btn_saveUpdate, "field 'btnSaveUpdate'");
  }

  /**
   * Sets every field bound above back to null so the activity no longer holds the views. This list
   * must stay in step with bind.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.rlName = null;
    target.tvMobile = null;
    target.rlMobile = null;
    target.tvEmail = null;
    target.rlEmail = null;
    target.tvSchool = null;
    target.rlSchool = null;
    target.tvGrade = null;
    target.rlGrade = null;
    target.tvClass = null;
    target.rlClass = null;
    target.btnSaveUpdate = null;
  }
}
