/*
 * A banner that stacks a full-size ViewPager with a centred row of dots along its bottom edge.
 * setSource only stores the list. startScroll then builds the pager adapter and one dot per item
 * and schedules automatic page turns, which goOnScroll and pauseScroll post or cancel through this
 * view's message queue. The pager's page-selected callback repaints the dots. Pages come from the
 * subclass's onCreateItemView, and a tap on a page is passed to OnItemClickL with its position.
 */
package com.dorbeno.stjia.widget.customview.banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of banner items with a row of dots under it. startScroll shows the source and turns the
 * pages every PERIOD ms (after the last page comes the first again); pauseScroll and goOnScroll
 * stop and resume the turning. E is the item type, T the subclass, returned by setSource.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {
    /**
     * The delay between automatic page turns, in milliseconds.
     */
    private static final long PERIOD = 5000L;

    protected List<E> mDatas = new ArrayList<>();
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private OnItemClickL mOnItemClickL;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Wraps around by modulo: with 3 items, page 2 goes to (2+1)%3 = 0. The task posts
            // itself again, so it keeps running until it is removed.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            postDelayed(this, PERIOD);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(mIndicator, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * The view of the item at position.
     */
    public abstract View onCreateItemView(int position);

    public T setSource(List<E> list) {
        // The list reference is stored as given, and nothing on screen changes until startScroll.
        mDatas = list;
        return (T) this;
    }

    public void startScroll() {
        // A new adapter on each call, so the pager builds its pages from the current list.
        mViewPager.setAdapter(new InnerAdapter());
        // size is 6dp in pixels and serves as the dot's width and height and its top and bottom
        // margin, with half of it on each side. At 12px, for example, each dot is 12px square with
        // 6px gaps on each side.
        int size = AndroidUtils.dip2Px(6);
        // Old dots are removed first, so calling startScroll again does not add a second row.
        mIndicator.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            mIndicator.addView(new View(getContext()), params);
        }
        showIndicator(0);
        goOnScroll();
    }

    public void goOnScroll() {
        // Cancelling first keeps at most one pending task, so repeated calls don't make the pages
        // turn faster.
        pauseScroll();
        // Turning needs at least two items. With one item or none nothing is posted, so the task's
        // modulo never runs on an empty list from here.
        if (mDatas.size() > 1) {
            postDelayed(mScrollTask, PERIOD);
        }
    }

    public void pauseScroll() {
        removeCallbacks(mScrollTask);
    }

    /**
     * The listener gets the positions of the source list.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        mOnItemClickL = onItemClickL;
    }

    private void showIndicator(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a fresh oval drawable: opaque white for the current page, translucent
            // white for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private class InnerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page is matched by its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The pager asks for pages as it needs them and removes them in destroyItem, so a page
            // view is built again when it comes back.
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        // position is the index in the source list, captured when the page was
                        // made.
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnItemClickL {
        void onItemClick(int position);
    }
}
