/*
 * Callbacks for third-party accounts: the ThirdPart list, bind success with type and code, and
 * unbind success with type.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.ThirdPart;

import java.util.ArrayList;

public interface ThirdPartView extends IView{
    void thirdPartList(ArrayList<ThirdPart> thirdParts);
    void onBindSuccess(int type,int code);
    void onUnBindSuccess(int type);
}
