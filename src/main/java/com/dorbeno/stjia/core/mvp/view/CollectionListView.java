/*
 * Receives collected entries as Square models, the type CollectApi.getMyCollect returns.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Square;

import java.util.ArrayList;

public interface CollectionListView extends IView {
    void setCollections(ArrayList<Square> squares);
}
