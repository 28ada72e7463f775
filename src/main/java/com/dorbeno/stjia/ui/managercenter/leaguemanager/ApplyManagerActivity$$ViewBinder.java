/*
 * Attaches the eleven views of ApplyManagerActivity's layout to its fields and later detaches
 * them. bind looks up each view by resource id in the source, casts it to the type of the matching
 * field and stores it on the target. unbind sets those same fields back to null.
 * ButterKnife.bind(this) in the activity drives bind. Both methods must name the same set of
 * fields, so adding or removing a bound view in the activity means changing both.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ApplyManagerActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.managercenter.leaguemanager.ApplyManagerActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * at once instead of leaving a null field. The quoted field name is only used in that failure
   * message. castView makes the stored view match the declared field type, such as the
   * RecyclerView or the AppCompatCheckBox.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.league_title, "field 'leagueTitle'");
    target.leagueTitle = finder.castView(view, R.id.league_title, "field 'leagueTitle'");
    view = finder.findRequiredView(source, R.id.league_time, "field 'leagueTime'");
    target.leagueTime = finder.castView(view, R.id.league_time, "field 'leagueTime'");
    view = finder.findRequiredView(source, R.id.tv_applied_num, "field 'tvAppliedNum'");
    target.tvAppliedNum = finder.castView(view, R.id.tv_applied_num, "field 'tvAppliedNum'");
    view = finder.findRequiredView(source, R.id.tv_unaudit_num, "field 'tvUnauditNum'");
    target.tvUnauditNum = finder.castView(view, R.id.tv_unaudit_num, "field 'tvUnauditNum'");
    view = finder.findRequiredView(source, R.id.tv_passed_num, "field 'tvPassedNum'");
    target.tvPassedNum = finder.castView(view, R.id.tv_passed_num, "field 'tvPassedNum'");
    view = finder.findRequiredView(source, R.id.tv_refused_num, "field 'tvRefusedNum'");
    target.tvRefusedNum = finder.castView(view, R.id.tv_refused_num, "field 'tvRefusedNum'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse'");
    target.btnRefuse = finder.castView(view, R.id.btn_refuse, "field 'btnRefuse'");
    view = finder.findRequiredView(source, R.id.btn_pass, "field 'btnPass'");
    target.btnPass = finder.castView(view, R.id.btn_pass, "field 'btnPass'");
    view = finder.findRequiredView(source, R.id.cb_all, "field 'cbAll'");
    target.cbAll = finder.castView(view, R.id.cb_all, "field 'cbAll'");
  }

  /**
   * Clears exactly the fields bind set, so the target no longer holds references to these views.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.leagueTitle = null;
    target.leagueTime = null;
    target.tvAppliedNum = null;
    target.tvUnauditNum = null;
    target.tvPassedNum = null;
    target.tvRefusedNum = null;
    target.list = null;
    target.btnRefuse = null;
    target.btnPass = null;
    target.cbAll = null;
  }
}
