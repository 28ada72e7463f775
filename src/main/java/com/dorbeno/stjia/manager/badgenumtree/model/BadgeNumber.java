/*
 * Holds a badge's count and whether the number itself should be shown. setCount stores any int as
 * given.
 */
package com.dorbeno.stjia.manager.badgenumtree.model;

public class BadgeNumber {
    private int count;
    private boolean showNum;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isShowNum() {
        return showNum;
    }

    public void setShowNum(boolean showNum) {
        this.showNum = showNum;
    }
}
