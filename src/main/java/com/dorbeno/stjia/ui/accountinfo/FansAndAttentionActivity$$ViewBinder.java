/*
 * Looks up the list and the refresh-root FrameLayout of a FansAndAttentionActivity by resource id
 * and casts them into its two fields. unbind nulls both fields again, so the activity stops
 * referencing those views.
 */
package com.dorbeno.stjia.ui.accountinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class FansAndAttentionActivity$$ViewBinder<T extends FansAndAttentionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (RecyclerView) finder.castView(view, R.id.list, "field 'list'");
    view = (View) finder.findRequiredView(source, R.id.refresh_root, "field 'refreshRoot'");
    target.refreshRoot = (FrameLayout) finder.castView(view, R.id.refresh_root, "field 'refreshRoot'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.refreshRoot = null;
  }
}
