/*
 * Reads and writes app-wide settings in one private SharedPreferences file: environment index,
 * test mode, contact reload flag and version, first launch, first school choice and push switch.
 * Every public method first calls instance, which opens the file once and caches it in a static
 * field, so only the first Context passed matters. Getters check contains before reading, so an
 * absent key yields each method's own default rather than the getBoolean fallback. Setters write
 * one key and persist with apply, which updates memory at once and writes to disk in the
 * background.
 */
package com.dorbeno.stjia.manager.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存App用户相关配置信息
 */
public class ConfigPreference {
    private static final String STJIA_CONFIG = "stjia_config";
    private static final String RELOAD_CONTACT = "reload_contact";
    private static final String UN_READ_MESSAGE_NUM = "unReadMessageNum";
    private static final String CONTACT_VERSION = "contact_version";
    private static final String IS_PUSH_OPEN = "is_push_open";
    private static final String FIRST_INTO_APP = "first_into_app";
    private static final String IS_TEST = "is_testing";
    private static final String FIRST_CHOOSE_SCHOOL = "first_choose_school";
    private static final String ENVIRONMENT_INDEX  = "environment_index";//环境变量

    /**
     * Static handle filled by instance on first use and never reset, so all methods share one file
     * object for the life of the process.
     */
    private static SharedPreferences preference = null;

    /**
     * Opens the file only while the cached handle is still null; later calls ignore their Context,
     * so the Context of the first caller is the one that opened it.
     */
    private static void instance(Context context) {
        if (preference == null) {
            preference = context.getSharedPreferences(STJIA_CONFIG, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns 0 until setEnvIndex has stored a value; for example, after setEnvIndex(ctx, 2) it
     * returns 2.
     */
    public static int getEnvIndex(Context context){
        instance(context);
        int envIndex= 0 ;
        if (preference.contains( ENVIRONMENT_INDEX )) {
            envIndex = preference.getInt(ENVIRONMENT_INDEX, 0);
        }
        return envIndex;
    }

    public static void setEnvIndex(Context context,int envIndex ){
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putInt(ENVIRONMENT_INDEX, envIndex);
        ed.apply();
    }

    /**
     * An absent key gives false; the true fallback passed to getBoolean is never reached because
     * contains is checked first, so only a stored true makes this true.
     */
    public static boolean isTesting(Context context) {
        instance(context);
        boolean isTesting = false;
        if (preference.contains(IS_TEST)) {
            isTesting = preference.getBoolean(IS_TEST, true);
        }
        return isTesting;
    }

    public static void setTesting(Context context, boolean isLoadedContact) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(IS_TEST, isLoadedContact);
        ed.apply();
    }

    /**
     * Unlike isTesting, an absent key reads as true, so this reports true until setLoadedContact
     * stores false.
     */
    public static boolean isLoadedContact(Context context) {
        instance(context);
        boolean isTesting = true;
        if (preference.contains(RELOAD_CONTACT)) {
            isTesting = preference.getBoolean(RELOAD_CONTACT, true);
        }
        return isTesting;
    }

    public static void setLoadedContact(Context context, boolean isLoadedContact) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(RELOAD_CONTACT, isLoadedContact);
        ed.apply();
    }

    public static void setContactVersion(Context context, String contactVersion) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(CONTACT_VERSION, contactVersion);
        ed.apply();
    }

    /**
     * Returns an empty string rather than null when no version has been saved.
     */
    public static String getContactVersion(Context context) {
        instance(context);
        String version = "";
        if (preference.contains(CONTACT_VERSION)) {
            version = preference.getString(CONTACT_VERSION, "");
        }
        return version;
    }

    /**
     * True on first use of the preferences file and stays true until setFirstIntoApp stores false.
     */
    public static boolean isFirstIntoApp(Context context) {
        instance(context);
        boolean isFirst = true;
        if (preference.contains(FIRST_INTO_APP)) {
            isFirst = preference.getBoolean(FIRST_INTO_APP, true);
        }
        return isFirst;
    }

    public static void setFirstIntoApp(Context context, boolean isFirstIntoApp) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(FIRST_INTO_APP, isFirstIntoApp);
        ed.apply();
    }

    public static boolean isFirstChooseSchool(Context context) {
        instance(context);
        boolean isFirst = true;
        if (preference.contains(FIRST_CHOOSE_SCHOOL)) {
            isFirst = preference.getBoolean(FIRST_CHOOSE_SCHOOL, true);
        }
        return isFirst;
    }

    public static void setFirstChooseSchool(Context context, boolean isFirstChooseSchool) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(FIRST_CHOOSE_SCHOOL, isFirstChooseSchool);
        ed.apply();
    }


    /**
     * Push counts as on unless false has been explicitly stored with setPushOpen.
     */
    public static boolean isPushOpen(Context context) {
        instance(context);
        boolean isPush = true;
        if (preference.contains(IS_PUSH_OPEN)) {
            isPush = preference.getBoolean(IS_PUSH_OPEN, true);
        }
        return isPush;
    }

    public static void setPushOpen(Context context, boolean isPushOpen) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(IS_PUSH_OPEN, isPushOpen);
        ed.apply();
    }
}
