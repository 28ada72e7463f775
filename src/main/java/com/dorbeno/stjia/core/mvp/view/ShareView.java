/*
 * Single callback that delivers a ShareInfo model to the view.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.ShareInfo;

public interface ShareView extends IView{
    void setShareInfo(ShareInfo info);
}
