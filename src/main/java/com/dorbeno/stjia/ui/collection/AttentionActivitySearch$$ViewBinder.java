/*
 * Connects AttentionActivitySearch's @Bind fields to views in its inflated layout and later
 * releases them. ButterKnife.bind in the activity's onCreate looks this binder up by its class
 * name and calls bind, so it must run after setContentView; unbind clears the same nine fields.
 */
package com.dorbeno.stjia.ui.collection;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorbeno.stjia.R;

public class AttentionActivitySearch$$ViewBinder<T extends AttentionActivitySearch> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error naming the field, given as the quoted text, when
        // the id is absent from the layout; castView fails the same way when the view found has a
        // different type than the field.
        target.flBack = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_back, "field 'flBack'"), R.id.fl_back, "field 'flBack'");
        target.etSearch = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
        target.rlClear = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_clear, "field 'rlClear'"), R.id.rl_clear, "field 'rlClear'");
        target.listAttention = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_attention, "field 'listAttention'"), R.id.list_attention, "field 'listAttention'");
        target.llAttention = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention'"), R.id.ll_attention, "field 'llAttention'");
        target.listContact = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list_contact, "field 'listContact'"), R.id.list_contact, "field 'listContact'");
        target.llContact = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_contact, "field 'llContact'"), R.id.ll_contact, "field 'llContact'");
        target.flSearchEmpty = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_search_empty, "field 'flSearchEmpty'"), R.id.fl_search_empty, "field 'flSearchEmpty'");
        target.rootRefresh = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_refresh, "field 'rootRefresh'"), R.id.root_refresh, "field 'rootRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Once unbound, every bound field is null, so the activity must not use them afterwards.
        target.flBack = null;
        target.etSearch = null;
        target.rlClear = null;
        target.listAttention = null;
        target.llAttention = null;
        target.listContact = null;
        target.llContact = null;
        target.flSearchEmpty = null;
        target.rootRefresh = null;
    }
}
