package com.dorbeno.stjia.im.model;

/**
 * Int flags take 1 or 0, with meanings that differ per field.
 */
public class ChatStatus {
  public boolean isShown;

  public int other_reject;// 该会话是否有被对方拒绝信息 1 没有 0 有

  public int im_status; // 0,禁用聊天   1开启聊天

  public int is_continue_send;// 	是否是做重复发送/聊天 1,可以 0,输入之后提示别人回复拒绝

  public boolean isIntercept;// 其他端是否已拦截发送

  public String show_msg;// 点击后要聊天弹出的消息
}
