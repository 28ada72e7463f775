/*
 * Shows a list of app version entries, each with its number and description. onCreate binds the
 * views and calls initView, which builds the presenter and an adapter with an initially empty
 * list, then asks for page 1 with 10 entries. The presenter answers through showVersionList, and a
 * failure arrives in setError. Both go through setListResult, which chooses between refreshing and
 * appending by the page field.
 */
package com.dorbeno.stjia.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.settings.model.VersionInfo;
import com.dorbeno.stjia.ui.settings.presenter.VersionInfoPresenter;
import com.dorbeno.stjia.ui.settings.presenter.VersionInfoPresenterImpl;
import com.dorbeno.stjia.ui.settings.view.VersionInfoView;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.dorbeno.stjia.widget.adapter.baseadapter.ViewHelper;

import java.util.ArrayList;

public class VersionInfoActivity extends BaseActivity implements VersionInfoView {

	@Bind(R.id.list) RecyclerView list;

	private QuickRecycleViewAdapter<VersionInfo> mAdapter;
	/**
	 * page and num are the requested page and page size, and num is also given to the adapter with
	 * each result.
	 */
	private int page = 1;
	private int num = 10;
	private VersionInfoPresenter mPresenter;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_info);
		// Binding must come after setContentView so the list view exists, and before initView,
		// which uses list.
		ButterKnife.bind(this);

		initView();
	}

	private void initView() {
		supportActionToolbar(true);
		mPresenter = new VersionInfoPresenterImpl(this);
		list.setLayoutManager(new LinearLayoutManager(this));

		mAdapter = new QuickRecycleViewAdapter<VersionInfo>(R.layout.item_version_info, new ArrayList<VersionInfo>(), list) {
			@Override
			protected void onBindData(Context context, int position, VersionInfo item, int itemLayoutId, ViewHelper helper) {
				// The first row shows the rl_first_place block with tv_title1 and a primary-color
				// tv_info; the other rows show rl_common_place with tv_title and a gray tv_info.
				// Both branches set visibility and color every time, so a reused row never keeps
				// the other layout.
				if (position == 0) {
					helper.setVisibility(R.id.rl_first_place, true);
					helper.setVisibility(R.id.rl_common_place, false);
					helper.setText(R.id.tv_title1, item.number);
					helper.setTextColorRes(R.id.tv_info, R.color.colorPrimary);
					helper.setText(R.id.tv_info, item.description);

				} else {
					helper.setVisibility(R.id.rl_first_place, false);
					helper.setVisibility(R.id.rl_common_place, true);
					helper.setText(R.id.tv_title, item.number);
					helper.setTextColorRes(R.id.tv_info, R.color.gray4);
					helper.setText(R.id.tv_info, item.description);
				}
			}
		};
		list.setAdapter(mAdapter);
		// Runs last, once the adapter is attached, so results always have an adapter to fill.
		mPresenter.getVersionList(AndroidUtils.getVersionCode(this), page, num);
	}

	@Override public void showVersionList(ArrayList<VersionInfo> list) {
		setListResult(list);
	}

	/**
	 * While page is 1 the list goes to setRefresh; any other page goes to setLoaded.
	 */
	private void setListResult(ArrayList<VersionInfo> list) {
		if (page == 1) {
			mAdapter.setRefresh(list, num);
		} else {
			mAdapter.setLoaded(list, num);
		}
	}

	/**
	 * A failed request hands null to the adapter, using the same page rule as a success.
	 */
	@Override public void setError(int errorCode, String error, String key) {
		setListResult(null);
	}
}
