/*
 * Builds a full-screen image browser from a HackyViewPager and a ViewPagerAdapter that share the
 * same image list. setCurrentPage jumps to a page. showImagePagerView installs the page-change
 * handling and returns the pager for the caller to place in a layout. On each page change the
 * handler reports the new position to the PageFlipListener and resets every PhotoView child. A
 * PageFlipListener must be set before the user turns a page, because onPageSelected calls it
 * directly.
 */
package com.dorbeno.stjia.widget.customview.bigimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageHandleView {
    private ArrayList sDrawables;
    private ViewPager mViewPager;
    private ViewPagerAdapter adapter;
    private int page = 0;
    private PageFlipListener pageFlipListener;
    private View.OnLongClickListener mLongClickListener;

    public ImageHandleView(Context context, ArrayList sDrawables, List<View> vHiddenList, View.OnLongClickListener longClickListener) {
        this.sDrawables = sDrawables;

        mViewPager = new HackyViewPager(context);
        adapter = new ViewPagerAdapter(context, sDrawables, vHiddenList);
        // A null listener leaves the adapter's long-click listener unset.
        if (longClickListener != null) {
            adapter.setOnItemLongClickListener(longClickListener);
        }
        mViewPager.setAdapter(adapter);
    }

    public void setCurrentPage(int position) {
        page = position;
        mViewPager.setCurrentItem(position);
    }

    public ImageView getCurrentImgView() {
        // each page's view id is its position, see ViewPagerAdapter.instantiateItem
        PhotoView photoView = (PhotoView) mViewPager.findViewById(mViewPager.getCurrentItem());
        // The adapter adds a page to the pager only after its bitmap has loaded, so until then
        // this lookup finds nothing and returns null.
        return photoView;
    }


    public void setLoadingFromCallBack(ViewPagerAdapter.ImageCacheLoadingCallBack iccb) {
        adapter.setLoadingCacheCallBack(iccb);

    }

    public View showImagePagerView() {
        // Each call installs a new listener, which replaces the one set by any earlier call.
        callBackPage();
        return mViewPager;
    }

    private void callBackPage() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                pageFlipListener.pageflip(position);

                // The pager also keeps neighbouring pages as children, so this resets those as
                // well as the newly selected one.
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    if (mViewPager.getChildAt(i) instanceof PhotoView) {
                        PhotoView photoView = (PhotoView) mViewPager.getChildAt(i);
                        photoView.reset();
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public interface PageFlipListener {
        void pageflip(int position);

    }


    public void setPageFlipListener(PageFlipListener pageFlipListener) {
        this.pageFlipListener = pageFlipListener;
    }

    public void setLongClickListener(View.OnLongClickListener longclicklistener) {
        mLongClickListener = longclicklistener;
        // The adapter reads this listener when it creates a page, so pages that already exist keep
        // the listener they were given.
        adapter.setOnItemLongClickListener(longclicklistener);
    }

}
