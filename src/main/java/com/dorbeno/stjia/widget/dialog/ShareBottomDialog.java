/*
 * Bottom sheet offering five share targets (WeChat chat, WeChat moments, Weibo, QQ and Qzone)
 * through the Umeng social SDK. The caller passes content and a callback to setShareTypeCallBack
 * before the user taps a row. onClick maps the tapped row to a platform and a numeric group, then
 * checks that there is something to share. doShare builds and sends the ShareAction, appending the
 * group to the link so each platform gets its own URL.
 */
package com.dorbeno.stjia.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.utils.UiUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareBottomDialog extends BottomBaseDialog<ShareBottomDialog> implements View.OnClickListener {
    /**
     * Rows in the inflated layout; each one selects a share platform when tapped.
     */
    private LinearLayout ll_weixin, ll_friends, ll_weibo, ll_qq, ll_qqzone;

    private String url, imgUrl, title, content;
    private UMShareListener mListener;
    /**
     * Group code for the chosen target: 1 for both WeChat targets, 2 for Weibo and 3 for QQ and
     * Qzone. It picks the content branch in doShare and ends the shared URL.
     */
    private int plateformType;
    /**
     * Keeps the last platform chosen and stays null until a known row is tapped.
     */
    SHARE_MEDIA platform;
    private Context context;
    private String sinaShareContent;

    public ShareBottomDialog(Context context, View animateView) {
        super(context, animateView);
        this.context = context;
    }

    public ShareBottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        dismissAnim(null);
        View view = View.inflate(mContext, R.layout.dialog_bottom_share, null);
        ll_friends = (LinearLayout) UiUtils.find(view, R.id.ll_friends);
        ll_weixin = (LinearLayout) UiUtils.find(view, R.id.ll_weixin);
        ll_weibo = (LinearLayout) UiUtils.find(view, R.id.ll_weibo);
        ll_qqzone = (LinearLayout) UiUtils.find(view, R.id.ll_qqzone);
        ll_qq = (LinearLayout) UiUtils.find(view, R.id.ll_qq);
        return view;
    }

    /**
     * Called by the base dialog after onCreateView, so the rows have already been found here.
     */
    @Override
    public void setUiBeforShow() {
        ll_friends.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_qqzone.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
    }

    /**
     * @param url            URL地址
     * @param imgUrl         图片路径
     * @param title          标题
     * @param umShareListener 分享回调
     */
    public void setShareTypeCallBack(String sinaInfo,String imgUrl, String title, String content,String url, UMShareListener umShareListener) {
        this.imgUrl = imgUrl;
        this.title = title;
        this.content = content;
        this.url = url;
        this.mListener = umShareListener;
        // Used as the whole text for Weibo shares, in place of the title, the content and the URL.
        this.sinaShareContent = sinaInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin:
                plateformType = 1;
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_weibo:
                plateformType = 2;
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.ll_friends:
                plateformType = 1;
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ll_qqzone:
                plateformType = 3;
                platform = SHARE_MEDIA.QZONE;
                break;
            case R.id.ll_qq:
                plateformType = 3;
                platform = SHARE_MEDIA.QQ;
                break;

        }
        // A share needs a URL plus either the general content or the Weibo text. Otherwise a
        // failure toast is shown and nothing is sent.
        if (platform != null) {
            if (TextUtils.isEmpty(url) ||
                    ((TextUtils.isEmpty(content)&& TextUtils.isEmpty(sinaShareContent))) ) {
                Toaster.showShort(context, AndroidUtils.getString(R.string.share_failed));
            } else {
                String newUrl = processUrlDate(url);
                T.i("===> 分享url" + newUrl);
                T.i("===> 图片url" + imgUrl);
                T.i("===> 新浪content" + sinaShareContent);
                doShare();
            }
        }
    }

    private void doShare() {
        // The dialog must be built with an Activity, because ShareAction is created from the
        // context by a cast.
        ShareAction action = new ShareAction((Activity) mContext)
                .setPlatform(platform);
        if (mListener != null) {//设置分享回调
             action.setCallback(mListener);
        }
        // Weibo gets only its own text plus the image, while the other platforms get the optional
        // title, the content and a link.
        if (plateformType == 2) {
            action.withText(sinaShareContent);//设置分享内容
        } else {
            if (!TextUtils.isEmpty(title)){
                action.withTitle(title);
            }
            action.withText(content);//设置分享内容
            action.withTargetUrl(processUrlDate(url));//设置URL
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            UMImage image = new UMImage(mContext, imgUrl);//分享图片
            action.withMedia(image);//设置分享的图片
        }
        action.share();//分享
    }

    /**
     * Appends the platform group to the link; for example, "/item/7" shared to QQ becomes
     * "/item/7/share_to/3".
     */
    private String processUrlDate(String url) {
        return url + "/share_to/" + plateformType;
    }

}
