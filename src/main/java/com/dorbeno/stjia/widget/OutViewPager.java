/*
 * A ViewPager that claims mostly-horizontal drags for itself while its current page is index 1, so
 * children on that page never receive them. In every other case it uses ViewPager's own
 * interception decision. It compares each event's position with the previous one, kept in two
 * fields.
 */
package com.dorbeno.stjia.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OutViewPager extends ViewPager {

    public OutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OutViewPager(Context context) {
        super(context);
    }
    /**
     * Coordinates of the previous event of any action, rewritten at the end of every call. They
     * start at 0.
     */
    int mLastX;
    int mLastY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean interceptered = super.onInterceptTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                interceptered = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move from (100,100) to (130,110) has dy 10 < dx 30, so it counts as
                // horizontal. On page 1 it is intercepted without asking ViewPager.
                if (Math.abs(y - mLastY) < Math.abs(x - mLastX)) {
                    if (getCurrentItem() == 1) {
                        interceptered = true;
                        break;
                    }
                }
                interceptered = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP:
                interceptered = super.onInterceptTouchEvent(ev);
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        return interceptered;

    }
}
