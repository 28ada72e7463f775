/*
 * Callback through which the version presenter gives the screen a fetched list of VersionInfo
 * entries.
 */
package com.dorbeno.stjia.ui.settings.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.settings.model.VersionInfo;

import java.util.ArrayList;

public interface VersionInfoView extends IView {

	void showVersionList(ArrayList<VersionInfo> list);
}
