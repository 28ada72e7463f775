package com.dorbeno.stjia.config;

import com.dorbeno.stjia.core.mvp.model.City;
import com.dorbeno.stjia.core.mvp.model.Update;

import java.util.ArrayList;

/**
 * State shared by the whole process while it runs; nothing here is stored.
 */
public class Globals {
    /**
     * City from the location service, and the supported cities loaded at start.
     */
    public static String city;
    public static ArrayList<City> citys;
    /**
     * City chosen on the square, and the school being browsed (0 = the user's own school).
     */
    public static int choosedCityId;
    public static int choosedSchoolId;

    /**
     * Unread counters: all, blackboard, comments, notices.
     */
    public static int redPointNum;
    public static int bulk_num;
    public static int comment_num;
    public static int notice_num;

    /**
     * Activity category ids of the event tabs; 0 asks for every category.
     */
    public static int eventTypeAll = 0;
    public static int eventTypeEntertainment = 1;
    public static int eventTypeAcademic = 2;
    public static int eventTypeSport = 3;
    public static int eventTypeCommonweal = 4;
    public static int eventTypeOther = 5;

    /**
     * Update found by the start-up check, shown by HomeActivity.
     */
    public static Update update;

    public static boolean showNavigation;
    public static boolean showRefreshHome;
}
