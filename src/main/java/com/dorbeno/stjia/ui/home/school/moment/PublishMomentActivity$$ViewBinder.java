/*
 * Connects the publish screen's five views to an activity instance. bind finds each view by its
 * resource id in the given source and casts it to the field's type. unbind sets the same five
 * fields back to null, so the activity no longer holds the views.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PublishMomentActivity$$ViewBinder<T extends PublishMomentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the source; the quoted field
    // name is used in that error message, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rl_image_container, "field 'rlImageContainer'");
    target.rlImageContainer = finder.castView(view, R.id.rl_image_container, "field 'rlImageContainer'");
    view = finder.findRequiredView(source, R.id.publish, "field 'publish'");
    target.publish = finder.castView(view, R.id.publish, "field 'publish'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.riv_avatar, "field 'rivAvatar'");
    target.rivAvatar = finder.castView(view, R.id.riv_avatar, "field 'rivAvatar'");
  }

  @Override public void unbind(T target) {
    target.etContent = null;
    target.rlImageContainer = null;
    target.publish = null;
    target.cancel = null;
    target.rivAvatar = null;
  }
}
