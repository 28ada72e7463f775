/*
 * Single callback that hands the view one NewsInfo detail model.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.NewsInfo;

public interface NewsInfoView extends IView{
    void setNews(NewsInfo news);
}
