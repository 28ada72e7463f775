/*
 * Contract for the comment list screen: the view receives the comment list and is told when a
 * reply was added or a comment was deleted.
 */
package com.dorbeno.stjia.ui.comment.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.comment.model.Comment;

import java.util.ArrayList;

public interface CommentListView extends IView {

    /**
     * 设置评论列表视图
     */
    void setCommentList(ArrayList<Comment> comments);

    /**
     * 评论添加成功
     */
    void setCommentReplySucess(String content);

    /**
     * 删除评论成功
     */
    void CommentDeleteSuccess();
}
