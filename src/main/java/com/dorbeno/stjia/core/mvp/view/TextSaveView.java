/*
 * Single no-argument onSaveSuccess callback, the same shape as AccountTextSettingView.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;

public interface TextSaveView extends IView{
    void onSaveSuccess();
}
