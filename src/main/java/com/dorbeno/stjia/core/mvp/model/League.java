/*
 * Holds one league or club record, with its counts, like and apply flags and share text, and lets
 * Android pass it between components as a Parcel. writeToParcel flattens the fields into the
 * parcel in a fixed order. The protected constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists must always change together.
 */
package com.dorbeno.stjia.core.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class League extends SelectBase implements Parcelable {
    public String id;
    //联盟表id
    public String club_name;
    //团体名称
    public String summary;
    //团体简介
    public String main_bg;
    //联盟背景图
    public String school_name;
    //学校名称
    public String build_time;
    //成立时间
    public String summary_strip;
    //联盟简介缩略
    public String summary_sub;
    //联盟简介
    public String logo;
    //联盟图标
    public String club_id;
    //社团Id
    public String name;
    //社团名称
    public String club_logo;
    //社团logo
    public String main_logo;
    //社团背景图
    public String intro_logo;
    //社团简介图片
    public int category;
    //所属联盟分类id
    public String dept_intro;
    //分会简介
    public String praise_num;
    //点赞数
    public String comment_num;
    //评论数
    public String collect_num;
    //收藏数
    public int is_parised;
    //是否点赞
    public int is_apply;
    //是否申请
    public String sharetitle;
    //微信标题
    public String shareimg;
    //微信图
    public String sharecontent;
    //微信描述
    public String shareurl;
    //微信连接
    public String sinasharecontent;
    public String category_name;

    /**
     * Rebuilds an instance from a parcel. A Parcel holds no field names, so each read must match
     * the type and position of the write in writeToParcel. The sequence is 27 values: 24 strings,
     * plus ints in the 15th, 20th and 21st places (category, is_parised, is_apply).
     */
    protected League(Parcel in) {
        this.id = in.readString();
        this.club_name = in.readString();
        this.summary = in.readString();
        this.main_bg = in.readString();
        this.school_name = in.readString();
        this.build_time = in.readString();
        this.summary_strip = in.readString();
        this.summary_sub = in.readString();
        this.logo = in.readString();
        this.club_id = in.readString();
        this.name = in.readString();
        this.club_logo = in.readString();
        this.main_logo = in.readString();
        this.intro_logo = in.readString();
        // readInt here matches writeInt(category). Reading it as a string instead would shift
        // every field after it.
        this.category = in.readInt();
        this.dept_intro = in.readString();
        this.praise_num = in.readString();
        this.comment_num = in.readString();
        this.collect_num = in.readString();
        this.is_parised = in.readInt();
        this.is_apply = in.readInt();
        this.sharetitle = in.readString();
        this.shareimg = in.readString();
        this.sharecontent = in.readString();
        this.shareurl = in.readString();
        this.sinasharecontent = in.readString();
        this.category_name = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild League objects and arrays when unparceling. It
     * only hands each parcel to the protected constructor.
     */
    public static final Creator<League> CREATOR = new Creator<League>() {
        @Override
        public League createFromParcel(Parcel in) {
            return new League(in);
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the constructor reads them. A field added to the class is not
     * carried across unless it is written here and read at the same position there. writeString
     * accepts null, and the constructor's readString returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(club_name);
        dest.writeString(summary);
        dest.writeString(main_bg);
        dest.writeString(school_name);
        dest.writeString(build_time);
        dest.writeString(summary_strip);
        dest.writeString(summary_sub);
        dest.writeString(logo);
        dest.writeString(club_id);
        dest.writeString(name);
        dest.writeString(club_logo);
        dest.writeString(main_logo);
        dest.writeString(intro_logo);
        dest.writeInt(category);
        dest.writeString(dept_intro);
        dest.writeString(praise_num);
        dest.writeString(comment_num);
        dest.writeString(collect_num);
        dest.writeInt(is_parised);
        dest.writeInt(is_apply);
        dest.writeString(sharetitle);
        dest.writeString(shareimg);
        dest.writeString(sharecontent);
        dest.writeString(shareurl);
        dest.writeString(sinasharecontent);
        dest.writeString(category_name);
    }
}
