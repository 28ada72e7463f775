/*
 * Holds share title, text, image and link. NewsInfo extends it to inherit these five fields.
 */
package com.dorbeno.stjia.core.mvp.model;

public class ShareInfo {
    public String shareimg;//": "",           //微信图
    public String sinasharecontent;//": "", //微博描述
    public String sharecontent;//": "",      //微信描述
    public String sharetitle;//": "",        //微信标题
    public String shareurl;//": ""            //微信词条
}
