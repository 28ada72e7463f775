package com.dorbeno.stjia.core.mvp.model;

import android.icu.text.Transliterator;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A followed user, a fan, or an address-book row. Follow lists carry the user in obj_con; book
 * rows use the top-level fields. id is the row's index in the full list while filtering.
 */
public class Attentions implements Parcelable {
    public int id;
    public int fans_id;
    public String nickname;
    public String avatar;
    public String headimgurl;
    public String book_name;
    public String cellphone;
    //通讯录：1 已关注，2 可关注，3 已邀请，4 可邀请；关注列表：1 已关注，5 互相关注
    public int attention_status;
    public Attentions obj_con;

    private transient String pinyin;

    public Attentions() {
    }

    protected Attentions(Parcel in) {
        id = in.readInt();
        fans_id = in.readInt();
        nickname = in.readString();
        avatar = in.readString();
        headimgurl = in.readString();
        book_name = in.readString();
        cellphone = in.readString();
        attention_status = in.readInt();
        obj_con = in.readParcelable(Attentions.class.getClassLoader());
    }

    /**
     * The book name (or the phone number when it has none) in upper-case pinyin.
     */
    public String getPinyin() {
        if (pinyin == null) {
            String name = !TextUtils.isEmpty(book_name) ? book_name : (cellphone == null ? "" : cellphone);
            if (Build.VERSION.SDK_INT >= 29) {
                name = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(name);
            }
            pinyin = name.toUpperCase();
        }
        return pinyin;
    }

    /**
     * The first letter of getPinyin(), '#' for anything that is not a letter.
     */
    public int getFirstPinyin() {
        String p = getPinyin();
        char first = p.length() > 0 ? p.charAt(0) : '#';
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    public static final Creator<Attentions> CREATOR = new Creator<Attentions>() {
        @Override
        public Attentions createFromParcel(Parcel in) {
            return new Attentions(in);
        }

        @Override
        public Attentions[] newArray(int size) {
            return new Attentions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(fans_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(headimgurl);
        dest.writeString(book_name);
        dest.writeString(cellphone);
        dest.writeInt(attention_status);
        dest.writeParcelable(obj_con, flags);
    }
}
