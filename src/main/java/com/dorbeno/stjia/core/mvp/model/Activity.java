/*
 * Club event record that travels between screens inside a Parcel. The Parcel constructor and
 * writeToParcel move the fields in one fixed order: twenty-five strings with the image list after
 * detail_intro, then eight ints. CREATOR rebuilds instances from that stream.
 */
package com.dorbeno.stjia.core.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An event ("activity") of a club. Ids and counts are numeric strings.
 */
public class Activity implements Parcelable {
    public String activity_id;
    public String activity_title;
    public String activity_summary;
    public String activity_category_name;
    public String cover;
    public String club_id;
    public String club_name;
    public String club_logo;
    public String publish_time;
    public String start_time;
    public String start_end_time;
    public String start_end_time_1;
    public String address;
    public String apply_join_num;
    public String detail_intro;
    public ArrayList<ImageExtra> extrcatimg;
    public String praise_num;
    public String comment_num;
    public String show_num;
    public String status;
    //签到码，为空或 "open" 时不需签到
    public String signin;
    public String shareimg;
    public String sharecontent;
    public String sharetitle;
    public String shareurl;
    public String sinasharecontent;
    public int is_parised;
    public int is_collect;
    //-1 未报名，0 审核中，1 已报名，2/3 被拒
    public int is_apply;
    public int verify_status;
    public int status_ori;
    public int is_campus_activity;
    public int is_will;
    public int newMemberApply;

    /**
     * No-argument constructor for building an event in code; every field starts as null or 0.
     */
    public Activity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A Parcel carries no field names, so a read
     * added or moved without the matching write shifts every later value into the wrong field.
     */
    protected Activity(Parcel in) {
        activity_id = in.readString();
        activity_title = in.readString();
        activity_summary = in.readString();
        activity_category_name = in.readString();
        cover = in.readString();
        club_id = in.readString();
        club_name = in.readString();
        club_logo = in.readString();
        publish_time = in.readString();
        start_time = in.readString();
        start_end_time = in.readString();
        start_end_time_1 = in.readString();
        address = in.readString();
        apply_join_num = in.readString();
        detail_intro = in.readString();
        // Uses ImageExtra's CREATOR; a null list written by writeTypedList comes back as null, not
        // as an empty list.
        extrcatimg = in.createTypedArrayList(ImageExtra.CREATOR);
        praise_num = in.readString();
        comment_num = in.readString();
        show_num = in.readString();
        status = in.readString();
        signin = in.readString();
        shareimg = in.readString();
        sharecontent = in.readString();
        sharetitle = in.readString();
        shareurl = in.readString();
        sinasharecontent = in.readString();
        // The int flags come last, after every string and the list, matching the tail of
        // writeToParcel.
        is_parised = in.readInt();
        is_collect = in.readInt();
        is_apply = in.readInt();
        verify_status = in.readInt();
        status_ori = in.readInt();
        is_campus_activity = in.readInt();
        is_will = in.readInt();
        newMemberApply = in.readInt();
    }

    /**
     * Used when an Activity is taken out of an Intent or Bundle; newArray serves arrays of
     * Parcelables.
     */
    public static final Creator<Activity> CREATOR = new Creator<Activity>() {
        @Override
        public Activity createFromParcel(Parcel in) {
            return new Activity(in);
        }

        @Override
        public Activity[] newArray(int size) {
            return new Activity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a new field must go at the same
        // position in both.
        dest.writeString(activity_id);
        dest.writeString(activity_title);
        dest.writeString(activity_summary);
        dest.writeString(activity_category_name);
        dest.writeString(cover);
        dest.writeString(club_id);
        dest.writeString(club_name);
        dest.writeString(club_logo);
        dest.writeString(publish_time);
        dest.writeString(start_time);
        dest.writeString(start_end_time);
        dest.writeString(start_end_time_1);
        dest.writeString(address);
        dest.writeString(apply_join_num);
        dest.writeString(detail_intro);
        // writeTypedList stores the list size, or -1 for null, then writes each ImageExtra through
        // its own writeToParcel.
        dest.writeTypedList(extrcatimg);
        dest.writeString(praise_num);
        dest.writeString(comment_num);
        dest.writeString(show_num);
        dest.writeString(status);
        dest.writeString(signin);
        dest.writeString(shareimg);
        dest.writeString(sharecontent);
        dest.writeString(sharetitle);
        dest.writeString(shareurl);
        dest.writeString(sinasharecontent);
        // The ints are written after every string, the same order the constructor reads them.
        dest.writeInt(is_parised);
        dest.writeInt(is_collect);
        dest.writeInt(is_apply);
        dest.writeInt(verify_status);
        dest.writeInt(status_ori);
        dest.writeInt(is_campus_activity);
        dest.writeInt(is_will);
        dest.writeInt(newMemberApply);
    }
}
