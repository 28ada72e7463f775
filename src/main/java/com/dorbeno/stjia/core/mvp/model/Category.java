package com.dorbeno.stjia.core.mvp.model;

import java.util.ArrayList;

/**
 * A league category with its clubs.
 */
public class Category {
    public String cate_name;
    public ArrayList<League> club_arr;
}
