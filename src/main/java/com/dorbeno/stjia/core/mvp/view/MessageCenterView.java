/*
 * Delivers the message centre list to the view as Room models from the im package.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.im.model.Room;

import java.util.ArrayList;

public interface MessageCenterView extends IView{
    void setMessageList(ArrayList<Room> rooms);
}
