/*
 * Callback contract for a view that shows attention and contact lists, reacts to a status change
 * at a list position, hears about a cancelled attention, and learns when a contact upload
 * finishes.
 */
package com.dorbeno.stjia.ui.collection.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Attentions;

import java.util.ArrayList;

public interface AttentionView1 extends IView {
    void onItemStatusChange(int position, int item_status);

    void attentionCancelSuccess();

    void setContactList(ArrayList<Attentions> attentionsArrayList);

    void setAttentionList(ArrayList<Attentions> mData);

    void onContactUpLoadResult();
}
