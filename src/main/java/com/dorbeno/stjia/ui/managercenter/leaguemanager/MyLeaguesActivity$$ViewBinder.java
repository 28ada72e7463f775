/*
 * Binds twelve views of the MyLeaguesActivity layout to that activity's fields by resource id, and
 * clears the same twelve fields again in unbind. ButterKnife.bind(this) in
 * MyLeaguesActivity.onCreate reaches bind, so every field is filled before the presenter or any
 * listener touches it.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;

/**
 * The type bound on T lets the binder write the target's package-private fields, which is why it
 * sits in the same package as the activity.
 */
public class MyLeaguesActivity$$ViewBinder<T extends MyLeaguesActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused as scratch space for each lookup. Each id is found first and then
        // cast into its field.
        View view;
        // findRequiredView fails with the quoted field description if the id is missing from
        // source. castView fails with the same description if the view is not of the field's type,
        // so a layout change surfaces here rather than later.
        view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
        target.ivPoster = (ImageView) finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = (PorterShapeImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
        view = finder.findRequiredView(source, R.id.tv_league_name, "field 'tvLeagueName'");
        target.tvLeagueName = (TextView) finder.castView(view, R.id.tv_league_name, "field 'tvLeagueName'");
        view = finder.findRequiredView(source, R.id.tv_likes_comment, "field 'tvLikesComment'");
        target.tvLikesComment = (TextView) finder.castView(view, R.id.tv_likes_comment, "field 'tvLikesComment'");
        view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
        target.ivEdit = (ImageView) finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
        view = finder.findRequiredView(source, R.id.rl_main_page, "field 'rlMainPage'");
        target.rlMainPage = (RelativeLayout) finder.castView(view, R.id.rl_main_page, "field 'rlMainPage'");
        view = finder.findRequiredView(source, R.id.rl_event_manager, "field 'rlEventManager'");
        target.rlEventManager = (RelativeLayout) finder.castView(view, R.id.rl_event_manager, "field 'rlEventManager'");
        view = finder.findRequiredView(source, R.id.rl_things_manager, "field 'rlThingsManager'");
        target.rlThingsManager = (RelativeLayout) finder.castView(view, R.id.rl_things_manager, "field 'rlThingsManager'");
        view = finder.findRequiredView(source, R.id.rl_league_menber, "field 'rlLeagueMenber'");
        target.rlLeagueMenber = (RelativeLayout) finder.castView(view, R.id.rl_league_menber, "field 'rlLeagueMenber'");
        // The root layout id goes into rootView, a field whose name does not follow its id. The
        // activity hands this view to its presenter.
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rootView'");
        target.rootView = (RelativeLayout) finder.castView(view, R.id.rl_root, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.tv_event_dot, "field 'tvEventDot'");
        target.tvEventDot = (TextView) finder.castView(view, R.id.tv_event_dot, "field 'tvEventDot'");
        view = finder.findRequiredView(source, R.id.tv_things_dot, "field 'tvThingsDot'");
        target.tvThingsDot = (TextView) finder.castView(view, R.id.tv_things_dot, "field 'tvThingsDot'");
    }

    /**
     * Reverses bind for exactly the same twelve fields. A field added to bind must also be nulled
     * here.
     */
    @Override
    public void unbind(T target) {
        target.ivPoster = null;
        target.ivLogo = null;
        target.tvLeagueName = null;
        target.tvLikesComment = null;
        target.ivEdit = null;
        target.rlMainPage = null;
        target.rlEventManager = null;
        target.rlThingsManager = null;
        target.rlLeagueMenber = null;
        target.rootView = null;
        target.tvEventDot = null;
        target.tvThingsDot = null;
    }
}
