/*
 * Maps the integers 0, 1 and 2 to the top, bottom and both refresh directions. getFromInt scans
 * the values and returns BOTH for any unmatched integer, such as 7.
 */
package com.dorbeno.stjia.widget.customview.refreshlayout;

public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);
    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection
                .values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }

        return BOTH;
    }
}
