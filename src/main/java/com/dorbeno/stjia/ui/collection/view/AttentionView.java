/*
 * Callback contract a presenter uses to hand an attention list to its view and report a successful
 * cancel.
 */
package com.dorbeno.stjia.ui.collection.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Attentions;

import java.util.ArrayList;

public interface AttentionView extends IView {
    void setAttentionList(ArrayList<Attentions> mData);

    void cancelAttentionSuccess();
}
