/*
 * View contract that receives a list of Notification models through setNotifications for display.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Notification;

import java.util.ArrayList;

public interface NotificationView extends IView{
    void setNotifications(ArrayList<Notification> notifications);
}
