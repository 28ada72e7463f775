/*
 * Connects the nine views of the event-detail edit layout to the fragment's fields and clears them
 * again. bind looks up each id in the given source through the Finder, which fails if a required
 * view is missing, and casts the view to the field's type. unbind sets the same nine fields back
 * to null. The fragment calls bind through ButterKnife.bind in onCreateView and calls unbind
 * through ButterKnife.unbind in onDestroyView.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class EventDetailEditFragment$$ViewBinder<T extends EventDetailEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error that is raised when the id is missing or the
    // view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_apply_end_time, "field 'tvApplyEndTime'");
    target.tvApplyEndTime = finder.castView(view, R.id.tv_apply_end_time, "field 'tvApplyEndTime'");
    view = finder.findRequiredView(source, R.id.category_list, "field 'categoryList'");
    target.categoryList = finder.castView(view, R.id.category_list, "field 'categoryList'");
    view = finder.findRequiredView(source, R.id.btn_preview, "field 'btnPreview'");
    target.btnPreview = finder.castView(view, R.id.btn_preview, "field 'btnPreview'");
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view = finder.findRequiredView(source, R.id.cb_apply_audit, "field 'cbApplyAudit'");
    target.cbApplyAudit = finder.castView(view, R.id.cb_apply_audit, "field 'cbApplyAudit'");
    view = finder.findRequiredView(source, R.id.cb_sign_in_audit, "field 'cbSignInAudit'");
    target.cbSignInAudit = finder.castView(view, R.id.cb_sign_in_audit, "field 'cbSignInAudit'");
  }

  @Override
  public void unbind(T target) {
    // unbind must null every field that bind assigns, so a new binding above needs a matching line
    // here.
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvAddress = null;
    target.tvApplyEndTime = null;
    target.categoryList = null;
    target.btnPreview = null;
    target.btnPublish = null;
    target.cbApplyAudit = null;
    target.cbSignInAudit = null;
  }
}
