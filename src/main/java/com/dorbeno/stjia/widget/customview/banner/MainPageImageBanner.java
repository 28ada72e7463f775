/*
 * A banner whose pages are single images. For each position it makes a centre-cropped ImageView
 * and asks ImageLoader to load that BannerItem's cover into it. Paging, dots, turning and clicks
 * come from BaseBanner.
 */
package com.dorbeno.stjia.widget.customview.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.widget.customview.banner.base.BaseBanner;

/**
 * Banner of the school and square home pages: one cover image per BannerItem.
 */
public class MainPageImageBanner extends BaseBanner<BannerItem, MainPageImageBanner> {

    public MainPageImageBanner(Context context) {
        super(context);
    }

    public MainPageImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // mDatas is the list given to setSource, and position indexes it directly.
        ImageLoader.loadPoster(getContext(), mDatas.get(position).cover, imageView);
        return imageView;
    }
}
