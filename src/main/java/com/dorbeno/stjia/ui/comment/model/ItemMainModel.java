/*
 * Names a commented object and its row in the list. ChatCenterPresenterImpl keeps it across a
 * request so the reloaded comments go back to position and are sized from obj_comment_size.
 */
package com.dorbeno.stjia.ui.comment.model;

public class ItemMainModel {
    public int obj_type;
    public int obj_id;//被评论对象id
    public int position;//更新position
    public int obj_comment_size;//评论条数


    public ItemMainModel(int position,int obj_id,int obj_type,int obj_comment_size){
        this.position=position;
        this.obj_id=obj_id;
        this.obj_type=obj_type;
        this.obj_comment_size=obj_comment_size;

    }
}
