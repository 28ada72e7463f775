/*
 * Declares paged loading of the user's collection list and deletion of one entry by type and id.
 * This interface extends no base interface.
 */
package com.dorbeno.stjia.core.mvp.presenter;

public interface CollectionPresenter {
    String GET_COLLECT_LIST = "getCollectList";
    String DELETE_COLLECT = "deleteCollect";

    /**
     * 获取收藏列表
     * @param page
     * @param pageSize
     */
    void getMyCollectList(int page, int pageSize);


    /**
     * 删除收藏
     */
    void deleteCollect(String type,String collectId);
}
