/*
 * View contract that receives a list of BlackBoard models through setBlackBoardList for display.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.BlackBoard;

import java.util.ArrayList;

public interface BlackBoardView extends IView{
    void setBlackBoardList(ArrayList<BlackBoard> boards);
}
