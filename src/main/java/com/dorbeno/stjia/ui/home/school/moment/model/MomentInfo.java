/*
 * Plain public-field holder with no base class or logic. Unlike the SelectBase models, praise_num
 * and comment_num are Strings here, and photo and photoOriginal are kept as two separate lists.
 */
package com.dorbeno.stjia.ui.home.school.moment.model;

import java.util.ArrayList;

public class MomentInfo {

    public  int id;
    public String status;
    public int	school_id;
    public String	socitey_id;
    public int fans_id;
    public String	content;
    public String	ctime;
    public String	praise_num;
    public String	comment_num;
    public String	nickname;
    public String	avatar;
    public ArrayList<String> photo;
    public int isPraise;
    public int moments_id;
    public ArrayList<String> photoOriginal;


    public MomentInfo(){};
}
