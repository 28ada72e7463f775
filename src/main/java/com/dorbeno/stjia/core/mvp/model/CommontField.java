package com.dorbeno.stjia.core.mvp.model;

/**
 * Small answers of many calls; each call fills only its own fields.
 */
public class CommontField {
    //上传头像后的地址
    public String url;
    //上传多张图片后的地址
    public String imgUrl;
    public int is_apply;
    public String verify_token;
    public int open_type;
    public int bind_id;
    public int is_attention;
    public int myattention;
    public int unReadNum;
    //推送是否关闭
    public int isColse;
}
