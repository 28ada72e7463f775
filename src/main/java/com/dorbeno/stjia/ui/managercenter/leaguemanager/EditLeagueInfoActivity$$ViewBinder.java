/*
 * Gives EditLeagueInfoActivity its twelve view fields through ButterKnife, and routes clicks on
 * the four editable rows to the activity's single onClick. bind runs one find-then-cast step per
 * field against the source. The four clickable rows are the logo, name, category and detail
 * containers, and each also gets a click listener. unbind nulls the same twelve fields. The
 * activity's own onClick switch tells the rows apart by view id, so no per-row handler is needed
 * here.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorbeno.stjia.R;

public class EditLeagueInfoActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.managercenter.leaguemanager.EditLeagueInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // names the field in that error. castView then checks the view against the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.riv_logo, "field 'rivLogo'");
    target.rivLogo = finder.castView(view, R.id.riv_logo, "field 'rivLogo'");
    view = finder.findRequiredView(source, R.id.rl_league_logo, "field 'rlLeagueLogo' and method 'onClick'");
    target.rlLeagueLogo = finder.castView(view, R.id.rl_league_logo, "field 'rlLeagueLogo'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled. This keeps a quick double tap from opening two editors or two dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_league_name, "field 'tvLeagueName'");
    target.tvLeagueName = finder.castView(view, R.id.tv_league_name, "field 'tvLeagueName'");
    view = finder.findRequiredView(source, R.id.rl_league_name, "field 'rlLeagueName' and method 'onClick'");
    target.rlLeagueName = finder.castView(view, R.id.rl_league_name, "field 'rlLeagueName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_league_type, "field 'tvLeagueType'");
    target.tvLeagueType = finder.castView(view, R.id.tv_league_type, "field 'tvLeagueType'");
    view = finder.findRequiredView(source, R.id.rl_league_category, "field 'rlLeagueCategory' and method 'onClick'");
    target.rlLeagueCategory = finder.castView(view, R.id.rl_league_category, "field 'rlLeagueCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_detail_tip, "field 'tvDetailTip'");
    target.tvDetailTip = finder.castView(view, R.id.tv_detail_tip, "field 'tvDetailTip'");
    view = finder.findRequiredView(source, R.id.tv_league_detail, "field 'tvLeagueDetail'");
    target.tvLeagueDetail = finder.castView(view, R.id.tv_league_detail, "field 'tvLeagueDetail'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onClick'");
    target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_style, "field 'llStyle'");
    target.llStyle = finder.castView(view, R.id.ll_style, "field 'llStyle'");
    // The layout id webView is bound to the field named webStyle. The description strings use the
    // field name, so errors point at webStyle.
    view = finder.findRequiredView(source, R.id.webView, "field 'webStyle'");
    target.webStyle = finder.castView(view, R.id.webView, "field 'webStyle'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.rivLogo = null;
    target.rlLeagueLogo = null;
    target.tvLeagueName = null;
    target.rlLeagueName = null;
    target.tvLeagueType = null;
    target.rlLeagueCategory = null;
    target.tvDetailTip = null;
    target.tvLeagueDetail = null;
    target.llDetail = null;
    target.llStyle = null;
    target.webStyle = null;
    target.root = null;
  }
}
