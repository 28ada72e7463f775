/*
 * Connects LeagueOpenAuditActivity to its layout: bind finds each of the eight views by id, casts
 * it to the TextView or Button type of the matching field and assigns it, and unbind sets all
 * eight fields back to null.
 */
package com.dorbeno.stjia.ui.managercenter.schoolmanager;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class LeagueOpenAuditActivity$$ViewBinder<T extends LeagueOpenAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so bind fails, naming the field, if any id is missing
    // from the inflated layout.
    view = finder.findRequiredView(source, R.id.league_name, "field 'leagueName'");
    target.leagueName = (TextView) finder.castView(view, R.id.league_name, "field 'leagueName'");
    view = finder.findRequiredView(source, R.id.applicant_name, "field 'applicantName'");
    target.applicantName = (TextView) finder.castView(view, R.id.applicant_name, "field 'applicantName'");
    view = finder.findRequiredView(source, R.id.league_email, "field 'leagueEmail'");
    target.leagueEmail = (TextView) finder.castView(view, R.id.league_email, "field 'leagueEmail'");
    view = finder.findRequiredView(source, R.id.contact_way, "field 'contactWay'");
    target.contactWay = (TextView) finder.castView(view, R.id.contact_way, "field 'contactWay'");
    view = finder.findRequiredView(source, R.id.setup_time, "field 'setupTime'");
    target.setupTime = (TextView) finder.castView(view, R.id.setup_time, "field 'setupTime'");
    view = finder.findRequiredView(source, R.id.league_detail, "field 'leagueDetail'");
    target.leagueDetail = (TextView) finder.castView(view, R.id.league_detail, "field 'leagueDetail'");
    // btn_passs and btn_nopass become the two buttons whose clicks the activity routes through its
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_passs, "field 'btnPasss'");
    target.btnPasss = (Button) finder.castView(view, R.id.btn_passs, "field 'btnPasss'");
    view = finder.findRequiredView(source, R.id.btn_nopass, "field 'btnNopass'");
    target.btnNopass = (Button) finder.castView(view, R.id.btn_nopass, "field 'btnNopass'");
  }

  /**
   * Clearing the fields drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leagueName = null;
    target.applicantName = null;
    target.leagueEmail = null;
    target.contactWay = null;
    target.setupTime = null;
    target.leagueDetail = null;
    target.btnPasss = null;
    target.btnNopass = null;
  }
}
