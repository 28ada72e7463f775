/*
 * Wires the views of the BigImageActivity layout to its fields. bind looks up each of seven view
 * IDs in the given source, has the finder fail if one is missing, casts the view to the field's
 * type and stores it. unbind sets the same seven fields back to null so the activity no longer
 * holds the views.
 */
package com.dorbeno.stjia.ui.picture;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.picture.view.LoadingProgressBar;

public class BigImageActivity$$ViewBinder<T extends com.dorbeno.stjia.ui.picture.BigImageActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; the quoted field name goes to the finder only to
		// describe a missing or mistyped view.
		View view;
		view = finder.findRequiredView(source, R.id.ll_image_handle, "field 'llImageHandle'");
		target.llImageHandle = finder.castView(view, R.id.ll_image_handle, "field 'llImageHandle'");
		view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack'");
		target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
		view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
		target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
		view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
		target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
		view = finder.findRequiredView(source, R.id.fl_more, "field 'flMore'");
		target.flMore = finder.castView(view, R.id.fl_more, "field 'flMore'");
		view = finder.findRequiredView(source, R.id.show_origin_pic, "field 'showOriginPic'");
		target.showOriginPic = finder.castView(view, R.id.show_origin_pic, "field 'showOriginPic'");
		view = finder.findRequiredView(source, R.id.fl_download, "field 'flDownload'");
		target.flDownload = finder.castView(view, R.id.fl_download, "field 'flDownload'");
	}

	/**
	 * Must mirror bind: every field assigned there is cleared here, so a field added to bind needs
	 * a matching line below.
	 */
	@Override
	public void unbind(T target) {
		target.llImageHandle = null;
		target.flBack = null;
		target.tvCurrent = null;
		target.tvCount = null;
		target.flMore = null;
		target.showOriginPic = null;
		target.flDownload = null;
	}
}
