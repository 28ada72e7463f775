/*
 * Keeps a persistent set of event ids in its own SharedPreferences file and answers whether an id
 * has been recorded before. containEvent is a check-and-record step: it reports the id as seen
 * only if it was already stored, and otherwise adds it, so the next call with the same id returns
 * true. Writes use commit, which saves synchronously.
 */
package com.dorbeno.stjia.manager.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录已出现过的事件ID
 */

public class SavePreference {
    private static final String STJIA_SAVE = "StjiaSave";
    private static final String EVENT_PUSH_SET = "isFirstLogin";
    private static SharedPreferences preference = null;

    private static void instance(Context context) {
        if (preference == null) {
            preference = context.getSharedPreferences(STJIA_SAVE, Context.MODE_PRIVATE);
        }
    }


    /**
     * Example: on an empty file, containEvent(ctx, "7") stores {"7"} and returns false; a second
     * call with "7" returns true without writing.
     */
    public static boolean containEvent(Context context,String id) {
        boolean isContain = false;
        instance(context);
        if (preference.contains(EVENT_PUSH_SET)) {
            Set<String> set = preference.getStringSet(EVENT_PUSH_SET, null);
            // Handled like a missing key: a fresh set holding only this id is stored and false is
            // returned.
            if (set == null) {
                set = new HashSet<>();
                set.add(id);
                SharedPreferences.Editor ed = preference.edit();
                ed.putStringSet(EVENT_PUSH_SET, set);
                ed.commit();
            } else {
                if (set.contains(id)) {
                    isContain = true;
                } else {
                    // the returned set must not be modified; store a copy
                    Set<String> newSet = new HashSet<>(set);
                    newSet.add(id);
                    SharedPreferences.Editor ed = preference.edit();
                    ed.putStringSet(EVENT_PUSH_SET, newSet);
                    ed.commit();
                }
            }
        } else {
            Set<String> set = new HashSet<>();
            set.add(id);
            SharedPreferences.Editor ed = preference.edit();
            ed.putStringSet(EVENT_PUSH_SET, set);
            ed.commit();
        }
        return isContain;
    }
}
