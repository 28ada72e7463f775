/*
 * Fetches the version list and passes the reply to the view. getVersionList gives a SystemApi call
 * to BasePresenter's requestData under the GET_VERSION_LIST key, and onResult picks by that key,
 * casting result.data to a list of VersionInfo for showVersionList.
 */
package com.dorbeno.stjia.ui.settings.presenter;

import android.view.ViewGroup;

import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.retrofit.SystemApi;
import com.dorbeno.stjia.ui.settings.model.VersionInfo;
import com.dorbeno.stjia.ui.settings.view.VersionInfoView;

import java.util.ArrayList;

public class VersionInfoPresenterImpl extends BasePresenter<VersionInfoView> implements VersionInfoPresenter {

	public VersionInfoPresenterImpl(VersionInfoView view) {
		super(view);
	}

	public VersionInfoPresenterImpl(VersionInfoView view, ViewGroup root, boolean showNetError, boolean showLoading) {
		super(view, root, showNetError, showLoading);
	}

	@Override
	protected void onResult(Result result, String key) {
		// A key other than GET_VERSION_LIST matches no case and is ignored.
		switch (key) {
			case GET_VERSION_LIST:
				view.showVersionList((ArrayList<VersionInfo>) result.data);
				break;
		}
	}

	@Override
	public void getVersionList(int clientCode, int page, int num) {
		requestData(RetrofitWapper.getInstance().getNetService(SystemApi.class).getVersionList("2", page, num), GET_VERSION_LIST);
	}

}
