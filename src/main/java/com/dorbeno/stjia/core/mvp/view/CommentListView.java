/*
 * Callbacks a presenter uses to give a screen its comments, the message from a reply, and
 * confirmation that a deletion went through.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.ui.comment.model.Comment;

import java.util.ArrayList;

public interface CommentListView extends IView {

    void setCommentList(ArrayList<Comment> comments);

    void setCommentReplySucess(String message);

    void CommentDeleteSuccess();

}
