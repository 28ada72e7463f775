/*
 * Asks for one page of version entries; GET_VERSION_LIST tags that request.
 */
package com.dorbeno.stjia.ui.settings.presenter;

public interface VersionInfoPresenter {
	String GET_VERSION_LIST = "getVersionList";

	void getVersionList(int clientCode, int page, int num);
}
