package com.dorbeno.stjia.core.mvp;

public interface IBasePresenter {
    /**
     * Called by the view when it goes away; the presenter must stop using it.
     */
    void onViewDestroyed();
}
