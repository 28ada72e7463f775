package com.dorbeno.stjia.ui.comment.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.comment.model.ChatCenterItem;

import java.util.ArrayList;

/**
 * Screen contract for the chat center: it receives the message list with its unread count, further
 * comment pages and a signal to refresh.
 */
public interface ChatCenterView extends IView{


    /**
     * 显示信息列表
     *
     * @param newInfoItems：信息集合
     * @param unread_message_status_count：未读信息数
     */
    void showChatList(ArrayList<ChatCenterItem> newInfoItems, int unread_message_status_count);

    /**
     * 更多信息请求
     *
     * @param comments：返回的对象集合
     * @param parentId：评论父类ID
     * @param sourceId           :被评论对象id源
     */
    void showMoreComment(ArrayList<ChatCenterItem.Obj> comments, int parentId, int sourceId, boolean load);

    /**
     * 有新的聊天信息，刷新聊天列表
     */
    void newMessageRefresh();
}
