/*
 * Plain interface that pushes search text to a listener, or clears it.
 */
package com.dorbeno.stjia.core.mvp.view;

public interface ISearchView {
    void searchUpdate(String content);
    void searchClear();

}
