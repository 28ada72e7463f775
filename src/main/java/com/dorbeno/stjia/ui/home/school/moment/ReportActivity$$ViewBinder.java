/*
 * Connects the report screen's reason list and report button by resource id, casting each to its
 * field's type. unbind sets both fields back to null.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.btn_report, "field 'btnReport'");
    target.btnReport = finder.castView(view, R.id.btn_report, "field 'btnReport'");
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.btnReport = null;
  }
}
