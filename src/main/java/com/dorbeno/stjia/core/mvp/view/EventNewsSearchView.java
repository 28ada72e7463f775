/*
 * Single no-argument callback; the view receives no data through it.
 */
package com.dorbeno.stjia.core.mvp.view;

import com.dorbeno.stjia.core.mvp.IView;

public interface EventNewsSearchView extends IView{
    void setEventNewsSearch();
}
