/*
 * Single callback that delivers the ManagerAccount after a manager login succeeds.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.ManagerAccount;

public interface ManagerLoginView extends IView{
    void onLoginSuccess(ManagerAccount account);
}
