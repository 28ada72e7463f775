/*
 * Callbacks through which a presenter hands a screen its attention and contact lists and signals
 * that uploading contacts has finished.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Attentions;

import java.util.ArrayList;

public interface AttentionView extends IView {


    void onContactUpLoadResult();

    void setAttentionList(ArrayList<Attentions> result);

    void setContactList(ArrayList<Attentions> result);
}
