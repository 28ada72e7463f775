/*
 * Stores the user's account values (token, nickname, avatar, signature, contact details, school,
 * grade, class and two ints) in a private SharedPreferences file, with a static getter and setter
 * for each. Every method goes through instance, which opens the file once and caches it
 * statically, so later Contexts are ignored. Getters check contains first and fall back to a fixed
 * default: null for most strings, an empty string for school name and signature, -1 for the
 * school, grade and class ids, and 0 for the M_TYLE value and the club id. Setters commit
 * synchronously. The paired setters skip non-positive ids and empty names, while clear and
 * clearSchool reset stored values.
 */
package com.dorbeno.stjia.manager.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class UserPreference {
    private static final String STJIA_USER = "StjiaUser";
    private static final String IS_FIRST_LOGIN = "isFirstLogin";
    private static final String TOKEN = "token";
    private static final String NICKNAME = "nick";
    private static final String AVATAR = "avatar";
    private static final String SCHOOL_ID = "school_id";
    private static final String SCHOOL_NAME = "school_name";
    private static final String SIGNATURE = "signature";
    private static final String NAME = "name";
    private static final String CELLPHONE = "cellphone";
    private static final String EMAIL = "email";
    private static final String GRADE_ID = "grade_id";
    private static final String GRADE_NAME = "grade_name";
    private static final String CLASS_ID = "class_id";
    private static final String CLASS_NAME = "class_name";
    private static final String M_TYLE = "mtyle";
    private static final String CLUB_ID = "clubId";


    /**
     * Cached on the first instance call and shared by every method; the Context of later calls is
     * not used to reopen it.
     */
    private static SharedPreferences preference = null;
    private static void instance(Context context) {
        if (preference == null) {
            preference = context.getSharedPreferences(STJIA_USER, Context.MODE_PRIVATE);
        }
    }
    /**
     * True until setFirstLogin stores false; clear does not touch this key.
     */
    public static boolean isFirstLogin(Context context) {
        instance(context);
        boolean isFirstLogin = true;
        if (preference.contains(IS_FIRST_LOGIN)) {
            isFirstLogin = preference.getBoolean(IS_FIRST_LOGIN, true);
        }
        return isFirstLogin;
    }
    public static void setFirstLogin(Context context, boolean isLogin) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putBoolean(IS_FIRST_LOGIN, isLogin);
        ed.commit();
    }

    /**
     * Null when never stored or after clear, because clear passes null to putString, which removes
     * the key.
     */
    public static String getToken(Context context) {
        instance(context);
        String token = null;
        if (preference.contains(TOKEN)) {
            token = preference.getString(TOKEN, null);
        }
        return token;
    }
    /**
     * Passing null removes the token key, the same thing clear does to it.
     */
    public static void setToken(Context context, String token) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(TOKEN, token);
        ed.commit();
    }
    /**
     * Null when absent or after clear.
     */
    public static String getNickname(Context context) {
        instance(context);
        String nickname = null;
        if (preference.contains(NICKNAME)) {
            nickname = preference.getString(NICKNAME, null);
        }
        return nickname;
    }
    public static void setNickname(Context context, String nickname) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(NICKNAME, nickname);
        ed.commit();
    }

    public static String getAvatar(Context context) {
        instance(context);
        String avatar = null;
        if (preference.contains(AVATAR)) {
            avatar = preference.getString(AVATAR, null);
        }
        return avatar;
    }

    public static void setAvatar(Context context, String avatar) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(AVATAR, avatar);
        ed.commit();
    }

    /**
     * -1 when absent; setSchool never stores 0 or negative values, so only clearSchool writes -1
     * explicitly.
     */
    public static int getSchoolId(Context context) {
        instance(context);
        int schoolId = -1;
        if (preference.contains(SCHOOL_ID)) {
            schoolId = preference.getInt(SCHOOL_ID, -1);
        }
        return schoolId;
    }

    /**
     * Each part is written only when it is meaningful: setSchool(ctx, 5, null) updates the id and
     * keeps the old name, and setSchool(ctx, 0, "") writes nothing, though it still commits.
     */
    public static void setSchool(Context context, int schoolId, String schoolName) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        if (schoolId > 0) {
            ed.putInt(SCHOOL_ID, schoolId);
        }
        if (!TextUtils.isEmpty(schoolName)) {
            ed.putString(SCHOOL_NAME, schoolName);
        }
        ed.commit();
    }

    /**
     * The only method here that resets the school; clear leaves both school keys in place.
     */
    public static void clearSchool(Context context) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putInt(SCHOOL_ID, -1);
        ed.putString(SCHOOL_NAME, "");
        ed.commit();
    }
    /**
     * Defaults to an empty string, not null, unlike the other name getters.
     */
    public static String getSchoolName(Context context) {
        instance(context);
        String schoolName = "";
        if (preference.contains(SCHOOL_NAME)) {
            schoolName = preference.getString(SCHOOL_NAME, "");
        }
        return schoolName;
    }

    /**
     * Also defaults to an empty string; a null stored through setSummery removes the key, so it
     * reads back as empty.
     */
    public static String getSignature(Context context) {
        instance(context);
        String schoolName = "";
        if (preference.contains(SIGNATURE)) {
            schoolName = preference.getString(SIGNATURE, "");
        }
        return schoolName;
    }
    public static void setSignature(Context context, String signature) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(SIGNATURE, signature);
        ed.commit();
    }

    /**
     * Name, cellphone and email getters return null when absent, and isInfoComplete treats null
     * and empty alike.
     */
    public static String getName(Context context) {
        instance(context);
        String name = null;
        if (preference.contains(NAME)) {
            name = preference.getString(NAME, null);
        }
        return name;
    }
    public static void setName(Context context, String name) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(NAME, name);
        ed.commit();
    }

    public static String getCellPhone(Context context) {
        instance(context);
        String cellphone = null;
        if (preference.contains(CELLPHONE)) {
            cellphone = preference.getString(CELLPHONE, null);
        }
        return cellphone;
    }
    public static void setCellPhone(Context context, String cellphone) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(CELLPHONE, cellphone);
        ed.commit();
    }

    public static String getEmail(Context context) {
        instance(context);
        String email = null;
        if (preference.contains(EMAIL)) {
            email = preference.getString(EMAIL, null);
        }
        return email;
    }
    public static void setEmail(Context context, String email) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(EMAIL, email);
        ed.commit();
    }

    /**
     * Null when absent; both setUserInfo and setGrade write this key.
     */
    public static String getGradeName(Context context) {
        instance(context);
        String grade_name = null;
        if (preference.contains(GRADE_NAME)) {
            grade_name = preference.getString(GRADE_NAME, null);
        }
        return grade_name;
    }

    /**
     * -1 when absent or after clear; setGrade ignores non-positive ids.
     */
    public static int getGredeId(Context context) {
        instance(context);
        int grade_id = -1;
        if (preference.contains(GRADE_ID)) {
            grade_id = preference.getInt(GRADE_ID, -1);
        }
        return grade_id;
    }

    /**
     * Like setSchool, this skips a non-positive id and an empty or null name, so a partial update
     * keeps the other value.
     */
    public static void setGrade(Context context, int grade_id, String gradeName) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        if (grade_id > 0) {
            ed.putInt(GRADE_ID, grade_id);
        }
        if (!TextUtils.isEmpty(gradeName)){
            ed.putString(GRADE_NAME, gradeName);
        }
        ed.commit();
    }

    public static String getClassName(Context context) {
        instance(context);
        String class_name = null;
        if (preference.contains(CLASS_NAME)) {
            class_name = preference.getString(CLASS_NAME, null);
        }
        return class_name;
    }


    public static int getClassId(Context context) {
        instance(context);
        int classId = -1;
        if (preference.contains(CLASS_ID)) {
            classId = preference.getInt(CLASS_ID, -1);
        }
        return classId;
    }

    /**
     * Follows the same rules as setGrade: a class_id of 0 or below and an empty className are both
     * skipped.
     */
    public static void setClass(Context context, int class_id, String className) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        if (class_id > 0) {
            ed.putInt(CLASS_ID, class_id);
        }
        if (!TextUtils.isEmpty(className)){
            ed.putString(CLASS_NAME, className);
        }

        ed.commit();
    }


    /**
     * Returns 0 when absent, which is the same value clear writes.
     */
    public static int getMtyle(Context context) {
        instance(context);
        int mtype = 0;
        if (preference.contains(M_TYLE)) {
            mtype = preference.getInt(M_TYLE,0);
        }
        return mtype;
    }

    public static void setmTyle(Context context, int mtype) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putInt(M_TYLE, mtype);
        ed.commit();
    }

    /**
     * Returns 0 when the key was never written but -1 after clear, because clear stores -1 and the
     * -1 fallback is unreachable behind contains.
     */
    public static int getClubId(Context context) {
        instance(context);
        int id = 0;
        if (preference.contains(CLUB_ID)) {
            id = preference.getInt(CLUB_ID,-1);
        }
        return id;
    }

    public static void setClubId(Context context, int clubId) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putInt(CLUB_ID, clubId);
        ed.commit();
    }

    /**
     * String keys are removed because putString with null acts as remove, while ids go to -1 and
     * the M_TYLE value goes to 0. The first-login flag and the school id and name are not touched.
     * Every change lands in one commit.
     */
    public static void clear(Context context) {
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(TOKEN, null);
        ed.putString(NICKNAME, null);
        ed.putString(AVATAR, null);
        ed.putString(SIGNATURE, null);
        ed.putString(NAME, null);
        ed.putString(CELLPHONE, null);
        ed.putString(EMAIL, null);
        ed.putInt(GRADE_ID,-1);
        ed.putString(GRADE_NAME, null);
        ed.putInt(CLASS_ID,-1);
        ed.putString(CLASS_NAME, null);
        ed.putInt(M_TYLE,0);
        ed.putInt(CLUB_ID,-1);
        ed.commit();
    }

    /**
     * 保存头像、昵称和签名
     */
    public static void setSummery(Context context, String avatar, String nick, String signature){
        // All three are written unconditionally in one commit, so passing null for any of them
        // removes that key.
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        ed.putString(AVATAR, avatar);
        ed.putString(NICKNAME, nick);
        ed.putString(SIGNATURE, signature);
        ed.commit();
    }

    /**
     * Only non-empty arguments are written, so this can fill in or replace fields but never blank
     * one. It sets names only, not the school, grade or class ids.
     */
    public static void setUserInfo(Context context, String name, String cellphone, String email, String school_name, String grade_name, String class_name){
        instance(context);
        SharedPreferences.Editor ed = preference.edit();
        if (!TextUtils.isEmpty(name))
            ed.putString(NAME, name);
        if (!TextUtils.isEmpty(cellphone))
            ed.putString(CELLPHONE, cellphone);
        if (!TextUtils.isEmpty(email))
            ed.putString(EMAIL, email);
        if (!TextUtils.isEmpty(school_name))
            ed.putString(SCHOOL_NAME, school_name);
        if (!TextUtils.isEmpty(grade_name))
            ed.putString(GRADE_NAME, grade_name);
        if (!TextUtils.isEmpty(class_name))
            ed.putString(CLASS_NAME, class_name);
        ed.commit();
    }

    public static boolean isInfoComplete(Context context){
        // The info is incomplete if name, cellphone or email is empty, or if school, grade or
        // class has neither a positive id nor a non-empty name. For example, a school id of -1
        // with the school name "North" still counts as set.
        if (TextUtils.isEmpty(getName(context)) || TextUtils.isEmpty(getCellPhone(context))||
                TextUtils.isEmpty(getEmail(context))||
                (getSchoolId(context)<=0 && TextUtils.isEmpty(getSchoolName(context)))||
                (getGredeId(context)<=0 && TextUtils.isEmpty(getGradeName(context)))||
                (getClassId(context)<=0 && TextUtils.isEmpty(getClassName(context)))
                ){
            return false;
        }
        else
        return true;
    }
}
