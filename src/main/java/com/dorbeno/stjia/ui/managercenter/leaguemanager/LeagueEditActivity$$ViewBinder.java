/*
 * Looks up the edit_input view in the given source and assigns it to the activity's editInput
 * field, then clears that field on unbind; ButterKnife.bind in the activity calls bind.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class LeagueEditActivity$$ViewBinder<T extends LeagueEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_input, "field 'editInput'");
    target.editInput = finder.castView(view, R.id.edit_input, "field 'editInput'");
  }

  @Override public void unbind(T target) {
    target.editInput = null;
  }
}
