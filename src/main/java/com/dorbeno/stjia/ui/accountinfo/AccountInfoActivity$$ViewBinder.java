/*
 * Wires the account screen's nine view fields to views found in a layout source, and later clears
 * them. bind looks up each view by id with findRequiredView and casts it to the field's declared
 * type with castView. unbind sets the same fields back to null, so bind must run before the fields
 * are read and unbind only once they are no longer needed.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class AccountInfoActivity$$ViewBinder<T extends AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: find the view by id in source, then cast it. The quoted field name
   * is the label ButterKnife puts in its error if the view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'");
    target.rlAvatar = finder.castView(view, R.id.rl_avatar, "field 'rlAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname'");
    target.rlNickname = finder.castView(view, R.id.rl_nickname, "field 'rlNickname'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    view = finder.findRequiredView(source, R.id.rl_signature, "field 'rlSignature'");
    target.rlSignature = finder.castView(view, R.id.rl_signature, "field 'rlSignature'");
    view = finder.findRequiredView(source, R.id.ll_duty_container, "field 'llDutyContainer'");
    target.llDutyContainer = finder.castView(view, R.id.ll_duty_container, "field 'llDutyContainer'");
    view = finder.findRequiredView(source, R.id.ll_duty, "field 'llDuty'");
    target.llDuty = finder.castView(view, R.id.ll_duty, "field 'llDuty'");
    view = finder.findRequiredView(source, R.id.tv_detail_info, "field 'tvDetailInfo'");
    target.tvDetailInfo = finder.castView(view, R.id.tv_detail_info, "field 'tvDetailInfo'");
  }

  /**
   * Drops every reference that bind set, so the target holds no views after unbinding.
   */
  @Override public void unbind(final T target) {
    target.rivAvatar = null;
    target.rlAvatar = null;
    target.tvNickname = null;
    target.rlNickname = null;
    target.tvSignature = null;
    target.rlSignature = null;
    target.llDutyContainer = null;
    target.llDuty = null;
    target.tvDetailInfo = null;
  }
}
