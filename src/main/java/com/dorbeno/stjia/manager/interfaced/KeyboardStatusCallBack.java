/*
 * Implementers get separate no-argument notifications for keyboard shown and keyboard hidden.
 */
package com.dorbeno.stjia.manager.interfaced;

/**
 * 软键盘显示/隐藏状态回调
 */

public interface KeyboardStatusCallBack {

    void onShow();

    void onHide();
}
