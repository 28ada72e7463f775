/*
 * Plain interface, not extending IView, with two no-argument hooks: messageUpdate and
 * pageSelectLoading.
 */
package com.dorbeno.stjia.core.mvp.view;

public interface IMessageView {
    void messageUpdate();
    void pageSelectLoading();
}
