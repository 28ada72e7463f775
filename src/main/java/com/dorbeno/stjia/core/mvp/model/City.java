package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

/**
 * A supported city. city_id is a numeric string.
 */
public class City extends SelectBase {
    public String city_id;
    public String city_name;
}
