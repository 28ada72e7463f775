/*
 * Connects each layout view that a SchoolFragment uses to its field, and later releases those
 * references. bind looks up every id in the inflated layout passed as source, casts the view to
 * the field's declared type and stores it on the target. unbind sets the same 26 fields back to
 * null. The fragment calls bind through ButterKnife.bind in onCreateView before it touches any
 * view, and calls unbind through ButterKnife.unbind in onDestroyView, so the fields hold views
 * only between those two points.
 */
package com.dorbeno.stjia.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

/**
 * The type parameter lets one binder serve SchoolFragment or any subclass, since every field is
 * written through target.
 */
public class SchoolFragment$$ViewBinder<T extends SchoolFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: findRequiredView throws when the layout lacks the id, and castView
   * throws when the view does not fit the field's type. The quoted description names the field in
   * the error message. A bind that returns has therefore left no field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines finds a view and assigns it at
    // once, so the pairs are independent and their order does not change the result.
    View view;
    // rootRefresh is later handed to the presenter in initContentView, which runs only after this
    // whole method has returned.
    view = finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'");
    target.rootRefresh = finder.castView(view, R.id.root_refresh, "field 'rootRefresh'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_banner, "field 'tvBanner'");
    target.tvBanner = finder.castView(view, R.id.tv_banner, "field 'tvBanner'");
    // The ten logo and title views form five slots, and setHotList fills slot n from the n-th hot
    // league.
    view = finder.findRequiredView(source, R.id.iv_club_logo1, "field 'ivClubLogo1'");
    target.ivClubLogo1 = finder.castView(view, R.id.iv_club_logo1, "field 'ivClubLogo1'");
    view = finder.findRequiredView(source, R.id.iv_club_title1, "field 'ivClubTitle1'");
    target.ivClubTitle1 = finder.castView(view, R.id.iv_club_title1, "field 'ivClubTitle1'");
    view = finder.findRequiredView(source, R.id.iv_club_logo2, "field 'ivClubLogo2'");
    target.ivClubLogo2 = finder.castView(view, R.id.iv_club_logo2, "field 'ivClubLogo2'");
    view = finder.findRequiredView(source, R.id.iv_club_title2, "field 'ivClubTitle2'");
    target.ivClubTitle2 = finder.castView(view, R.id.iv_club_title2, "field 'ivClubTitle2'");
    view = finder.findRequiredView(source, R.id.iv_club_logo3, "field 'ivClubLogo3'");
    target.ivClubLogo3 = finder.castView(view, R.id.iv_club_logo3, "field 'ivClubLogo3'");
    view = finder.findRequiredView(source, R.id.iv_club_title3, "field 'ivClubTitle3'");
    target.ivClubTitle3 = finder.castView(view, R.id.iv_club_title3, "field 'ivClubTitle3'");
    view = finder.findRequiredView(source, R.id.iv_club_logo4, "field 'ivClubLogo4'");
    target.ivClubLogo4 = finder.castView(view, R.id.iv_club_logo4, "field 'ivClubLogo4'");
    view = finder.findRequiredView(source, R.id.iv_club_title4, "field 'ivClubTitle4'");
    target.ivClubTitle4 = finder.castView(view, R.id.iv_club_title4, "field 'ivClubTitle4'");
    view = finder.findRequiredView(source, R.id.iv_club_logo5, "field 'ivClubLogo5'");
    target.ivClubLogo5 = finder.castView(view, R.id.iv_club_logo5, "field 'ivClubLogo5'");
    view = finder.findRequiredView(source, R.id.iv_club_title5, "field 'ivClubTitle5'");
    target.ivClubTitle5 = finder.castView(view, R.id.iv_club_title5, "field 'ivClubTitle5'");
    view = finder.findRequiredView(source, R.id.ll_event_container, "field 'llEventContainer'");
    target.llEventContainer = finder.castView(view, R.id.ll_event_container, "field 'llEventContainer'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.rv_star, "field 'rvStar'");
    target.rvStar = finder.castView(view, R.id.rv_star, "field 'rvStar'");
    view = finder.findRequiredView(source, R.id.rl_event_more, "field 'rlEventMore'");
    target.rlEventMore = finder.castView(view, R.id.rl_event_more, "field 'rlEventMore'");
    // rl_club1 to rl_club5 are the tappable rows around those slots, and their ids are what the
    // fragment's onClick switches on.
    view = finder.findRequiredView(source, R.id.rl_club1, "field 'rlClub1'");
    target.rlClub1 = finder.castView(view, R.id.rl_club1, "field 'rlClub1'");
    view = finder.findRequiredView(source, R.id.rl_club2, "field 'rlClub2'");
    target.rlClub2 = finder.castView(view, R.id.rl_club2, "field 'rlClub2'");
    view = finder.findRequiredView(source, R.id.rl_club3, "field 'rlClub3'");
    target.rlClub3 = finder.castView(view, R.id.rl_club3, "field 'rlClub3'");
    view = finder.findRequiredView(source, R.id.rl_club4, "field 'rlClub4'");
    target.rlClub4 = finder.castView(view, R.id.rl_club4, "field 'rlClub4'");
    view = finder.findRequiredView(source, R.id.rl_club5, "field 'rlClub5'");
    target.rlClub5 = finder.castView(view, R.id.rl_club5, "field 'rlClub5'");
    view = finder.findRequiredView(source, R.id.iv_no_more, "field 'ivNoMore'");
    target.ivNoMore = finder.castView(view, R.id.iv_no_more, "field 'ivNoMore'");
    view = finder.findRequiredView(source, R.id.card_hot_league, "field 'cardHotLeague'");
    target.cardHotLeague = finder.castView(view, R.id.card_hot_league, "field 'cardHotLeague'");
    view = finder.findRequiredView(source, R.id.ll_school, "field 'llSchool'");
    target.llSchool = finder.castView(view, R.id.ll_school, "field 'llSchool'");
    view = finder.findRequiredView(source, R.id.fl_empty, "field 'flEmpty'");
    target.flEmpty = finder.castView(view, R.id.fl_empty, "field 'flEmpty'");
  }

  /**
   * Clears every field that bind set, so the fragment keeps no reference to the views of a
   * destroyed layout. Code that can still run afterwards null-checks these fields, as the banner
   * page listener does with tvBanner.
   */
  @Override
  public void unbind(T target) {
    target.rootRefresh = null;
    target.banner = null;
    target.tvBanner = null;
    target.ivClubLogo1 = null;
    target.ivClubTitle1 = null;
    target.ivClubLogo2 = null;
    target.ivClubTitle2 = null;
    target.ivClubLogo3 = null;
    target.ivClubTitle3 = null;
    target.ivClubLogo4 = null;
    target.ivClubTitle4 = null;
    target.ivClubLogo5 = null;
    target.ivClubTitle5 = null;
    target.llEventContainer = null;
    target.refresh = null;
    target.rvStar = null;
    target.rlEventMore = null;
    target.rlClub1 = null;
    target.rlClub2 = null;
    target.rlClub3 = null;
    target.rlClub4 = null;
    target.rlClub5 = null;
    target.ivNoMore = null;
    target.cardHotLeague = null;
    target.llSchool = null;
    target.flEmpty = null;
  }
}
