package com.dorbeno.stjia.widget.webview;

/**
 * webview 返回事件回调
 */

public interface JavascriptCallback {
}
