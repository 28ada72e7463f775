/*
 * Delivers a list of News models; NewsInfoView handles a single item.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.News;

import java.util.ArrayList;

public interface NewsView extends IView {
    void setNews(ArrayList<News> news);
}
