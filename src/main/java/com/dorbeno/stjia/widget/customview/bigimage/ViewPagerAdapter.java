/*
 * Pager adapter that creates one PhotoView per image and loads it with Picasso in two steps. The
 * source URL is tried from cache only, and if that fails the middle URL is loaded without that
 * restriction. A successful cached load sets the ImageExtra's quality to 3 and a fallback sets it
 * to 2, and both notify the ImageCacheLoadingCallBack with the position. A page is added to the
 * container only when a bitmap arrives and is removed in destroyItem.
 */
package com.dorbeno.stjia.widget.customview.bigimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.utils.T;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {


    private Context context;
    /**
     * Each adapter keeps its own list, used by its pages and pending loads.
     */
    private ArrayList<ImageExtra> drawables;
    private View.OnLongClickListener mListener;
    private ImageCacheLoadingCallBack callBack;
    private List<View> vHiddenList;

    public ViewPagerAdapter(Context context, ArrayList<ImageExtra> drawables, List<View> vHiddenList) {
        this.context = context;
        this.drawables = drawables;
        this.vHiddenList = vHiddenList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return drawables == null ? 0 : drawables.size();
    }


    @Override
    public View instantiateItem(final ViewGroup container, final int position) {

        final PhotoView photoView = new PhotoView(container.getContext(), vHiddenList);
        if (mListener != null) {
            photoView.setOnLongClickListener(mListener);
        }

        // ImageHandleView finds the current page through this id, so a page's id must equal its
        // position.
        photoView.setId(position);

        Target target = new Target() {
            // This flag is true during the cache-only attempt and is cleared on fallback. A second
            // failure therefore stops retrying, and a fallback success does not overwrite quality
            // with 3.
            boolean firstLoading = true;

            //加载成功
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                T.i("onBitmapLoaded");
                // Quality is set to 3 only when a callback is registered and the cache-only load
                // succeeded.
                if (callBack != null && firstLoading) {
                    drawables.get(position).quality = 3;
                    callBack.onLoading(position);
                }
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();

                photoView.setImageDrawable(drawable);
                // Wider-than-tall images keep their own height; for example, 800x600 gets
                // WRAP_CONTENT, while 600x800 or a square image fills the pager.
                if (width > height) {
                    // This is the only place the page joins the container, so a page whose two
                    // loads both fail is never added.
                    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }

            //加载失败
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                T.i("onBitmapFailed");
                if (firstLoading) {
                    firstLoading = false;
                    drawables.get(position).quality = 2;
                    if (callBack != null) {
                        callBack.onLoading(position);
                    }
                    // The same target is reused for the retry, and this request sets no network
                    // policy, so it may fetch from the network.
                    ImageLoader.getPicasso(context).load(drawables.get(position).middle).into(this);
                }
            }

            //准备加载
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                T.i("onPrepareLoad");
            }
        };

        // NetworkPolicy.OFFLINE makes Picasso skip the network, so this first attempt succeeds
        // only if the source image is already cached.
        ImageLoader.getPicasso(context).load(drawables.get(position).source).networkPolicy(NetworkPolicy.OFFLINE).into(target);

        // keep a strong reference so the target is not garbage collected while loading
        photoView.setTag(target);


        // The page key returned to the pager is the view itself, which is what isViewFromObject
        // compares against.
        return photoView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView photoView = (PhotoView) object;
        container.removeView(photoView);
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view as its own key.
        return view == object;
    }

    public interface ImageCacheLoadingCallBack {
        public void onLoading(int position);
    }

    public void setLoadingCacheCallBack(ImageCacheLoadingCallBack iccb) {
        this.callBack = iccb;

    }
}
