/*
 * View contract that receives a list of Contact models through its single setContactList callback.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Contact;

import java.util.ArrayList;

public interface ContactListView extends IView{
    void setContactList(ArrayList<Contact> contacts);
}
