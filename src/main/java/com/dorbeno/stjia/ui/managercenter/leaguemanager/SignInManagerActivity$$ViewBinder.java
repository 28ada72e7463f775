/*
 * Binds the sign-in manager screen's views to the fields of a SignInManagerActivity and clears
 * them again. bind looks up each view by id in the source and casts it into the matching field.
 * unbind sets every one of those fields back to null.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.edittext.PinEntryEditText;

public class SignInManagerActivity$$ViewBinder<T extends SignInManagerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs after the activity's layout is set. Every lookup is required, so a layout missing any of
   * these ids makes binding fail with the quoted field name in the error, before later fields are
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.league_title, "field 'leagueTitle'");
    target.leagueTitle = finder.castView(view, R.id.league_title, "field 'leagueTitle'");
    view = finder.findRequiredView(source, R.id.league_time, "field 'leagueTime'");
    target.leagueTime = finder.castView(view, R.id.league_time, "field 'leagueTime'");
    view = finder.findRequiredView(source, R.id.txt_pin_entry, "field 'txtPinEntry'");
    target.txtPinEntry = finder.castView(view, R.id.txt_pin_entry, "field 'txtPinEntry'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.tv_applied_num, "field 'tvAppliedNum'");
    target.tvAppliedNum = finder.castView(view, R.id.tv_applied_num, "field 'tvAppliedNum'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  /**
   * Nulls the same seven fields that bind filled, so the activity stops holding its views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.leagueTitle = null;
    target.leagueTime = null;
    target.txtPinEntry = null;
    target.list = null;
    target.tvAppliedNum = null;
    target.refresh = null;
  }
}
