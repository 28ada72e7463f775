/*
 * Wires the fifteen view fields of a LeagueInfoActivity to views found in the given source, and
 * releases them again. bind resolves each field by resource id through the ButterKnife Finder and
 * casts the view to the field's declared type. unbind sets the same fields back to null, so the
 * two methods must cover the same set of fields.
 */
package com.dorbeno.stjia.ui.league;

import android.view.View;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class LeagueInfoActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.league.LeagueInfoActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails during
	 * binding instead of leaving a field null; the quoted description names the field that could
	 * not be found.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// One local variable is reused for every lookup, and each found view is cast and stored on
		// the target straight away.
		view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
		target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
		view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply'");
		target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
		view = finder.findRequiredView(source, R.id.recycle, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.recycle, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
		target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
		view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
		target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
		view = finder.findRequiredView(source, R.id.refresh_root, "field 'refreshRoot'");
		target.refreshRoot = finder.castView(view, R.id.refresh_root, "field 'refreshRoot'");
		view = finder.findRequiredView(source, R.id.iv_likes, "field 'ivLikes'");
		target.ivLikes = finder.castView(view, R.id.iv_likes, "field 'ivLikes'");
		view = finder.findRequiredView(source, R.id.tv_likes, "field 'tvLikes'");
		target.tvLikes = finder.castView(view, R.id.tv_likes, "field 'tvLikes'");
		// The field named rlLikes is bound to the fl_likes id; the activity's click handler
		// dispatches on that id, not on the field name.
		view = finder.findRequiredView(source, R.id.fl_likes, "field 'rlLikes'");
		target.rlLikes = finder.castView(view, R.id.fl_likes, "field 'rlLikes'");
		view = finder.findRequiredView(source, R.id.fl_comment, "field 'flComment'");
		target.flComment = finder.castView(view, R.id.fl_comment, "field 'flComment'");
		view = finder.findRequiredView(source, R.id.root, "field 'root'");
		target.root = finder.castView(view, R.id.root, "field 'root'");
		view = finder.findRequiredView(source, R.id.rl_info_bottom, "field 'rlInfoBottom'");
		target.rlInfoBottom = finder.castView(view, R.id.rl_info_bottom, "field 'rlInfoBottom'");
		view = finder.findRequiredView(source, R.id.btn_passs, "field 'btnPasss'");
		target.btnPasss = finder.castView(view, R.id.btn_passs, "field 'btnPasss'");
		view = finder.findRequiredView(source, R.id.btn_nopass, "field 'btnNopass'");
		target.btnNopass = finder.castView(view, R.id.btn_nopass, "field 'btnNopass'");
		view = finder.findRequiredView(source, R.id.rl_audit, "field 'rlAudit'");
		target.rlAudit = finder.castView(view, R.id.rl_audit, "field 'rlAudit'");
	}

	/**
	 * Clears every field that bind assigned, so the target no longer holds its views; any later
	 * access to these fields on the target sees null.
	 */
	@Override public void unbind(T target) {
		target.tvReply = null;
		target.btnApply = null;
		target.recyclerView = null;
		target.refresh = null;
		target.rlBottom = null;
		target.refreshRoot = null;
		target.ivLikes = null;
		target.tvLikes = null;
		target.rlLikes = null;
		target.flComment = null;
		target.root = null;
		target.rlInfoBottom = null;
		target.btnPasss = null;
		target.btnNopass = null;
		target.rlAudit = null;
	}
}
