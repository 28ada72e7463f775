/*
 * Binds SwitcherView's tvTag and ivSwitcher fields to the required views R.id.tv_tag and
 * R.id.iv_switcher found in source; unbind nulls both fields so the target drops its view
 * references.
 */
package com.dorbeno.stjia.widget.customview.switchbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class SwitcherView$$ViewBinder<T extends SwitcherView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.iv_switcher, "field 'ivSwitcher'");
    target.ivSwitcher = finder.castView(view, R.id.iv_switcher, "field 'ivSwitcher'");
  }

  @Override public void unbind(T target) {
    target.tvTag = null;
    target.ivSwitcher = null;
  }
}
