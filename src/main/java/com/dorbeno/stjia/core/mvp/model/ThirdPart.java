/*
 * Holds the third-party login type and the id to bind.
 */
package com.dorbeno.stjia.core.mvp.model;

public class ThirdPart {
    public int fbtype; //第三方登录的类型：1微信，2新浪
    public int bind_id; //需要绑定的ID
}
