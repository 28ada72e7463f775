/*
 * Saves the fields of the event-publishing form (poster, title, detail, start, end and apply
 * times, address, type position and two flags) in a private SharedPreferences file so a
 * half-filled form can be restored. Every accessor first calls instance, which opens the file on
 * first use and caches it in a static field, so only the first Context matters. Getters test
 * contains before reading and return null for absent strings, false for absent flags and -1 for an
 * absent type position. Setters write one key and call commit, which saves to disk synchronously
 * on the calling thread. clear resets every field through those same setters.
 */
package com.dorbeno.stjia.manager.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于缓存发布事件界面的UI状态
 */
public class EventPublishPreference {
    /**
     * File name that keeps the draft apart from the other preference files; the key constants
     * below only have meaning inside it.
     */
    private static final String STJIA_EVENT_PUBLISH = "StjiaEventPublish";
    private static final String POSTER_URL = "poster_url";
    private static final String EVENT_TITLE = "event_title";
    private static final String EVENT_DETAIL = "event_detail";
    private static final String START_TIME = "start_time";
    private static final String END_TIME = "end_time";
    private static final String APPLY_TIME = "apply_time";
    private static final String ADDRESS = "address";
    private static final String APPLY_NEED_AUDIT = "applyNeedAudit";
    private static final String EVENT_TYPE_POS = "eventTypePos";
    private static final String EVENT_NEED_SIGN_IN = "eventNeedSignIn";
    /**
     * Shared by every accessor and null until instance runs, so no method may read it before
     * calling instance.
     */
    private static SharedPreferences preference = null;
    private static void instance(Context context) {
        if (preference == null) {
            preference = context.getSharedPreferences(STJIA_EVENT_PUBLISH, Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns null when never saved but an empty string after clear, so both mean there is no
     * poster.
     */
    public static String getPosterUrl(Context context) {
        instance(context);
        String url = null;
        if (preference.contains(POSTER_URL)) {
            url = preference.getString(POSTER_URL, null);
        }
        return url;
    }

    public static void setPosterUrl(Context context, String posterUrl) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(POSTER_URL, posterUrl);
        ed.commit();
    }

    /**
     * Follows the same null-when-absent pattern as getPosterUrl and yields an empty string after
     * clear.
     */
    public static String getEventTitles(Context context) {
        instance(context);
        String eventTitle = null;

        if (preference.contains(EVENT_TITLE)) {
            eventTitle = preference.getString(EVENT_TITLE, null);
        }
        return eventTitle;
    }

    public static void setEventTitle(Context context, String eventTitle) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(EVENT_TITLE, eventTitle);
        ed.commit();
    }

    public static String getEventDetail(Context context) {
        instance(context);
        String eventDetail = null;
        if (preference.contains(EVENT_DETAIL)) {
            eventDetail = preference.getString(EVENT_DETAIL, null);
        }
        return eventDetail;
    }

    public static void setEventDetail(Context context, String eventDetail) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(EVENT_DETAIL, eventDetail);
        ed.commit();
    }

    /**
     * Times are stored as whatever text the caller passes; nothing here parses or validates them.
     */
    public static String getStartTime(Context context) {
        instance(context);
        String startTime = null;
        if (preference.contains(START_TIME)) {
            startTime = preference.getString(START_TIME, null);
        }
        return startTime;
    }

    public static void setStartTime(Context context, String startTime) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(START_TIME, startTime);
        ed.commit();
    }

    public static String getEndTime(Context context) {
        instance(context);
        String endTime = null;
        if (preference.contains(END_TIME)) {
            endTime = preference.getString(END_TIME, null);
        }
        return endTime;
    }

    public static void setEndTime(Context context, String endTime) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(END_TIME, endTime);
        ed.commit();
    }

    /**
     * The apply time is stored as text in the same way as the start and end times, and is null
     * when never set.
     */
    public static String getApplyTime(Context context) {
        instance(context);
        String applyTime = null;
        if (preference.contains(APPLY_TIME)) {
            applyTime = preference.getString(APPLY_TIME, null);
        }
        return applyTime;
    }

    public static void setApplyTime(Context context, String applyTime) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(APPLY_TIME, applyTime);
        ed.commit();
    }

    public static String getAddress(Context context) {
        instance(context);
        String address = null;
        if (preference.contains(ADDRESS)) {
            address = preference.getString(ADDRESS, null);
        }
        return address;
    }

    public static void setAddress(Context context, String address) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(ADDRESS, address);
        ed.commit();
    }

    /**
     * False when absent; clear stores false explicitly, so the result is the same either way.
     */
    public static boolean getApplyNeedAudit(Context context) {
        instance(context);
        boolean applyNeedAudit = false;
        if (preference.contains(APPLY_NEED_AUDIT)) {
            applyNeedAudit = preference.getBoolean(APPLY_NEED_AUDIT, false);
        }
        return applyNeedAudit;
    }

    public static void setApplyNeedAudit(Context context, boolean applyNeedAudit) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(APPLY_NEED_AUDIT, applyNeedAudit);
        ed.commit();
    }

    /**
     * Reads the sign-in key, which is separate from the audit flag; the result is false when the
     * key is absent or after clear.
     */
    public static boolean getEventNeedSignIn(Context context) {
        instance(context);
        boolean applyNeedAudit = false;
        if (preference.contains(EVENT_NEED_SIGN_IN)) {
            applyNeedAudit = preference.getBoolean(EVENT_NEED_SIGN_IN, false);
        }
        return applyNeedAudit;
    }

    public static void setEventNeedSignIn(Context context, boolean applyNeedAudit) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(EVENT_NEED_SIGN_IN, applyNeedAudit);
        ed.commit();
    }

    /**
     * -1 means no stored position; clear writes -1 too, so a cleared draft and an empty file look
     * the same here.
     */
    public static int getEventTypePos(Context context) {
        instance(context);
        int eventTypePos = -1;
        if (preference.contains(EVENT_TYPE_POS)) {
            eventTypePos = preference.getInt(EVENT_TYPE_POS, -1);
        }
        return eventTypePos;
    }

    public static void setEventTypePos(Context context, int eventTypePos) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putInt(EVENT_TYPE_POS, eventTypePos);

        ed.commit();
    }

    //清除缓存:重置为默认值
    public static void clear(Context context){
        // Each setter call opens its own editor and commits, so this performs ten separate
        // synchronous writes in order. Keys are overwritten with empty strings, -1 or false rather
        // than removed, so the string getters return empty strings afterwards, not null.
        setPosterUrl(context,"");
        setEventTitle(context,"");
        setEventDetail(context,"");
        setStartTime(context,"");
        setEndTime(context,"");
        setAddress(context,"");
        setApplyTime(context,"");
        setEventTypePos(context,-1);
        setApplyNeedAudit(context,false);
        setEventNeedSignIn(context,false);
    }
}
