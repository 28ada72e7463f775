/*
 * Declares one no-argument callback, onSaveSuccess, for a view to be told a save finished.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;

public interface AccountTextSettingView extends IView{
    void onSaveSuccess();
}
