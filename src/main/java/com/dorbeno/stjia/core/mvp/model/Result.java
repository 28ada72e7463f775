/*
 * Generic response wrapper holding a status code and messages, several counts, and a payload of
 * type T in data.
 */
package com.dorbeno.stjia.core.mvp.model;

public class Result<T> {
    public int code;
    public String msg;
    public String show_msg;
    public int num;
    public int num_new;//新通知的数量
    public int num_all;//全部的数量
    public int isReply;//消息类型  1：评论类型  2：转发评论类型
    public T data;

    /**
     * Leaves out num_new, num_all and isReply. data is printed through its own toString, so a
     * School payload appears as School{...}.
     */
    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", show_msg='" + show_msg + '\'' +
                ", num=" + num +
                ", data=" + data +
                '}';
    }
}
