/*
 * Holds one version record as public fields and extends SelectBase; the version screen shows only
 * number and description.
 */
package com.dorbeno.stjia.ui.settings.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class VersionInfo extends SelectBase {

	public String ctime;
	public int id;
	public String name;
	public String uptime;
	public String url;
	public int platform;
	public String description;
	public String number;
	public int force_update;

}
