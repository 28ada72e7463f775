/*
 * Connects MemberManagerActivity's twelve member-detail views. bind finds each id in the source
 * with findRequiredView and casts it to the field's type, and unbind sets the same twelve fields
 * back to null.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MemberManagerActivity$$ViewBinder<T extends MemberManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout the activity inflates must contain all of these ids.
    // The description string names the field in the error ButterKnife reports when an id is
    // missing.
    view = finder.findRequiredView(source, R.id.iv_mask, "field 'ivMask'");
    target.ivMask = finder.castView(view, R.id.iv_mask, "field 'ivMask'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_grade, "field 'tvGrade'");
    target.tvGrade = finder.castView(view, R.id.tv_grade, "field 'tvGrade'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'tvCellphone'");
    target.tvCellphone = finder.castView(view, R.id.tv_cellphone, "field 'tvCellphone'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.btn_remove, "field 'btnRemove'");
    target.btnRemove = finder.castView(view, R.id.btn_remove, "field 'btnRemove'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    // Both spinners are bound as AppCompatSpinner. The activity gives them adapters later, once
    // the duty and department lists arrive from the server.
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.department_spinner, "field 'departmentSpinner'");
    target.departmentSpinner = finder.castView(view, R.id.department_spinner, "field 'departmentSpinner'");
  }

  @Override public void unbind(T target) {
    // Clearing every bound field drops the view references, so the target no longer holds onto the
    // finished activity's view tree.
    target.ivMask = null;
    target.rivAvatar = null;
    target.tvName = null;
    target.tvSchool = null;
    target.tvGrade = null;
    target.tvClass = null;
    target.tvCellphone = null;
    target.tvEmail = null;
    target.btnRemove = null;
    target.root = null;
    target.spinner = null;
    target.departmentSpinner = null;
  }
}
