/*
 * Connects SettingsActivity's view fields to the views of its inflated layout and later releases
 * them. bind looks up each id in source through the Finder, requires it to exist, casts it to the
 * field's type and stores it on the target. unbind sets the same sixteen fields back to null.
 * SettingsActivity calls ButterKnife.bind in onCreate before it reads any of these fields, so each
 * one holds its view from then until unbind runs.
 */
package com.dorbeno.stjia.ui.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

/**
 * T lets the same code fill the fields declared on SettingsActivity for any subtype. The fields
 * are package-visible, so this class, which is in the same package, can assign them directly.
 */
public class SettingsActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.settings.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each findRequiredView call throws if the
    // id is absent from source, so a layout missing any of these ids fails at bind time rather
    // than with a later NullPointerException.
    View view;
    view = (View) finder.findRequiredView(source, R.id.weixin_switch, "field 'weixinSwitch'");
    target.weixinSwitch = (SwitchCompat) finder.castView(view, R.id.weixin_switch, "field 'weixinSwitch'");
    view = (View) finder.findRequiredView(source, R.id.tv_weixin, "field 'tvWeixin'");
    target.tvWeixin = (TextView) finder.castView(view, R.id.tv_weixin, "field 'tvWeixin'");
    view = (View) finder.findRequiredView(source, R.id.qq_switch, "field 'qqSwitch'");
    target.qqSwitch = (SwitchCompat) finder.castView(view, R.id.qq_switch, "field 'qqSwitch'");
    view = (View) finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = (TextView) finder.castView(view, R.id.tv_qq, "field 'tvQq'");
    view = (View) finder.findRequiredView(source, R.id.push_notice_switch, "field 'pushNoticeSwitch'");
    target.pushNoticeSwitch = (SwitchCompat) finder.castView(view, R.id.push_notice_switch, "field 'pushNoticeSwitch'");
    view = (View) finder.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache'");
    target.rlClearCache = (RelativeLayout) finder.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'");
    view = (View) finder.findRequiredView(source, R.id.tv_cache_size, "field 'tvCacheSize'");
    target.tvCacheSize = (TextView) finder.castView(view, R.id.tv_cache_size, "field 'tvCacheSize'");
    view = (View) finder.findRequiredView(source, R.id.tv_help_feedback, "field 'tvHelpFeedback'");
    target.tvHelpFeedback = (TextView) finder.castView(view, R.id.tv_help_feedback, "field 'tvHelpFeedback'");
    view = (View) finder.findRequiredView(source, R.id.tv_black_list, "field 'tvBlackList'");
    target.tvBlackList = (TextView) finder.castView(view, R.id.tv_black_list, "field 'tvBlackList'");
    view = (View) finder.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs'");
    target.tvAboutUs = (TextView) finder.castView(view, R.id.tv_about_us, "field 'tvAboutUs'");
    view = (View) finder.findRequiredView(source, R.id.tv_change_environment, "field 'tvChangeEnv'");
    target.tvChangeEnv = (TextView) finder.castView(view, R.id.tv_change_environment, "field 'tvChangeEnv'");
    view = (View) finder.findRequiredView(source, R.id.view_change_ev, "field 'vChangeEnv'");
    // vChangeEnv is declared as a plain View, so no cast is needed.
    target.vChangeEnv = view;
    view = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'");
    target.tvLogout = (TextView) finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view = (View) finder.findRequiredView(source, R.id.rl_weixi, "field 'rlWeixi'");
    target.rlWeixi = (RelativeLayout) finder.castView(view, R.id.rl_weixi, "field 'rlWeixi'");
    view = (View) finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq'");
    target.rlQq = (RelativeLayout) finder.castView(view, R.id.rl_qq, "field 'rlQq'");
    view = (View) finder.findRequiredView(source, R.id.ll_common, "field 'llCommon'");
    target.llCommon = (LinearLayout) finder.castView(view, R.id.ll_common, "field 'llCommon'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the views be released while the target lives on; reading any of
    // them after this gives null.
    target.weixinSwitch = null;
    target.tvWeixin = null;
    target.qqSwitch = null;
    target.tvQq = null;
    target.pushNoticeSwitch = null;
    target.rlClearCache = null;
    target.tvCacheSize = null;
    target.tvHelpFeedback = null;
    target.tvBlackList = null;
    target.tvAboutUs = null;
    target.tvChangeEnv = null;
    target.vChangeEnv = null;
    target.tvLogout = null;
    target.rlWeixi = null;
    target.rlQq = null;
    target.llCommon = null;
  }
}
