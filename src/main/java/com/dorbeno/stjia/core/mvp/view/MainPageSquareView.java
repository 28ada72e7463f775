/*
 * Square home page callbacks: BannerItem banners, then events and news delivered together as one
 * list of Square models.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Square;
import com.dorbeno.stjia.widget.customview.banner.BannerItem;

import java.util.ArrayList;

public interface MainPageSquareView extends IView {
    void setBanners(ArrayList<BannerItem> banner);
    void setSquareEventAndNews(ArrayList<Square> squares);
}
