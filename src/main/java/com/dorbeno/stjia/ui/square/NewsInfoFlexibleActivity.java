/*
 * Shows one news article, chosen by an int id from the launching intent, with a header that
 * shrinks as the page scrolls and a bottom bar for collecting and commenting. For a valid id,
 * initView creates the presenter, and each onResume asks it for the article; setNews and setError,
 * from NewsInfoView, receive the article or a failure. Scroll callbacks drive
 * updateFlexibleSpaceText, which scales and moves the title, and also slide the bottom bar out or
 * back. Down and up events set the drag baseline and hand the bar over to an animation. The share
 * fields filled by setNews feed the toolbar share dialog, and onDestroy tears down the web view.
 */
package com.dorbeno.stjia.ui.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.core.mvp.model.NewsInfo;
import com.dorbeno.stjia.core.mvp.presenter.NewsInfoPresenter;
import com.dorbeno.stjia.core.mvp.presenter.impl.NewsInfoPresenterImpl;
import com.dorbeno.stjia.core.mvp.view.NewsInfoView;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.comment.PublishContentActivity;
import com.dorbeno.stjia.ui.picture.BigImageActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.customview.observalescroll.ObservableScrollView;
import com.dorbeno.stjia.widget.customview.observalescroll.ObservableScrollViewCallbacks;
import com.dorbeno.stjia.widget.customview.observalescroll.ScrollState;
import com.dorbeno.stjia.widget.customview.observalescroll.ScrollUtils;
import com.dorbeno.stjia.widget.customview.porterMaskImage.PorterShapeImageView;
import com.dorbeno.stjia.widget.dialog.ShareBottomDialog;
import com.dorbeno.stjia.widget.webview.ImgObserveWebView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class NewsInfoFlexibleActivity extends BaseActivity implements ObservableScrollViewCallbacks, NewsInfoView, View.OnClickListener {

    /**
     * Intent extra key for the article id. A missing extra reads as -1, and any negative id leaves
     * the screen without a presenter or click handlers.
     */
    public static final String NEWS_ID = "newsid";

    @Bind(R.id.tv_club_name)
    TextView tvClubName;
    @Bind(R.id.tv_publish_time)
    TextView tvPublishTime;
    @Bind(R.id.iv_logo)
    PorterShapeImageView ivLogo;
    @Bind(R.id.body)
    LinearLayout webViewContainer;
    @Bind(R.id.webView)
    ImgObserveWebView webView;
    @Bind(R.id.fl_collect)
    FrameLayout flCollect;
    @Bind(R.id.fl_comment)
    FrameLayout flComment;
    /**
     * Not bound by annotation; onCreate looks it up by R.id.scroll.
     */
    ObservableScrollView observableScroll;
    @Bind(R.id.fl_back)
    FrameLayout flBack;
    @Bind(R.id.empty_news)
    RelativeLayout emptyNews;
    @Bind(R.id.ll_float_layout)
    LinearLayout llFloatLayout;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.root)
    FrameLayout root;

    /**
     * 10 dp in pixels: once the header has no more than this much height left, the title switches
     * to a single line.
     */
    private int changeHead;
    /**
     * Extra title scale at full expansion, read as a float resource in onCreate. The title is
     * drawn at 1 + this scale when unscrolled and at 1 when collapsed.
     */
    public static float MAX_SCALE;
    private TextView mTitleView;
    private int mFlexibleSpaceHeight;
    private View mToolbarView;
    private View mFlexibleSpaceView;

    private int mNewsId;
    private NewsInfoPresenter mPresenter;

    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImgUrl;
    private String shareWeiboContent;
    /**
     * Article images from setNews. Their small URLs are matched against a tapped image to pick the
     * start index of the image viewer.
     */
    private ArrayList<ImageExtra> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flexiable_news_info);
        // Must follow setContentView, because binding looks up the views in the layout just set.
        ButterKnife.bind(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        mTitleView = (TextView)findViewById(R.id.title);
        setTitle(null);
        mToolbarView = findViewById(R.id.toolbar);

        observableScroll = (ObservableScrollView) findViewById(R.id.scroll);
        observableScroll.setScrollViewCallbacks(this);

        TypedValue outValue = new TypedValue();
        getResources().getValue(R.dimen.new_title_scale, outValue, true);
        MAX_SCALE = outValue.getFloat();
        changeHead = AndroidUtils.dip2Px(10);
        mFlexibleSpaceHeight = AndroidUtils.getDimensionPixelSize(R.dimen.news_title_height);

        // Body padding and flexible-space height both equal the header plus the action bar height,
        // so the article content starts below the fully expanded header.
        int flexibleSpaceAndToolbarHeight = mFlexibleSpaceHeight + getActionBarSize();
        findViewById(R.id.body).setPadding(0, flexibleSpaceAndToolbarHeight, 0, 0);
        mFlexibleSpaceView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;
        // Deferred to layout because updateFlexibleSpaceText uses measured widths and heights,
        // which are zero before the first layout pass.
        ScrollUtils.addOnGlobalLayoutListener(mTitleView, new Runnable() {
            @Override
            public void run() {
                updateFlexibleSpaceText(observableScroll.getCurrentScrollY());
            }
        });

        supportActionToolbar(true);
        mToolbar.setOnMenuItemClickListener(onMenuItemClickListener);

        // 修改浮动栏隐藏
        if (UserPreference.getMtyle(this) > 0) {
            llFloatLayout.setVisibility(View.GONE);
        }

        initView();
    }

    /**
     * Maps a scroll offset onto the header. The flexible space moves up by the full scroll, while
     * adjustedScrollY, derived by ScrollUtils.getFloat with bounds 0 and the header height, sets
     * the title's line mode, scale and vertical offset.
     */
    private void updateFlexibleSpaceText(final int scrollY) {
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);
        int adjustedScrollY = (int) ScrollUtils.getFloat(scrollY, 0, mFlexibleSpaceHeight);

        // For example, with a 200 px header and a changeHead of 30, an adjusted scroll of 170 or
        // more makes the title single-line.
        if (changeHead + adjustedScrollY >= mFlexibleSpaceHeight) {
            mTitleView.setSingleLine(true);
        } else {
            mTitleView.setSingleLine(false);
        }
        // Falls linearly from MAX_SCALE at no scroll to 0 at full collapse. With MAX_SCALE 0.4, a
        // 200 px header and an adjusted scroll of 50, it is 0.4 * 150 / 200 = 0.3, so the title is
        // drawn at 1.3 times its size.
        float currScale = MAX_SCALE * (mFlexibleSpaceHeight - adjustedScrollY) / mFlexibleSpaceHeight;
        // Pivots at the title's centre so scaling grows it evenly in both directions.
        ViewHelper.setPivotX(mTitleView, mTitleView.getMeasuredWidth() / 2);
        ViewHelper.setPivotY(mTitleView, mTitleView.getMeasuredHeight() / 2);
        ViewHelper.setScaleX(mTitleView, 1 + currScale);
        ViewHelper.setScaleY(mTitleView, 1 + currScale);

        //中间标题的偏移量
        int maxTitleTranslationY = mToolbarView.getMeasuredHeight() + mFlexibleSpaceHeight - (int) (mToolbarView.getMeasuredHeight() * (1 + currScale));
        int titleTranslationY = (int) (maxTitleTranslationY * ((float) mFlexibleSpaceHeight - adjustedScrollY) / mFlexibleSpaceHeight);
        ViewHelper.setTranslationY(mTitleView, titleTranslationY);
    }

    /**
     * Reads the article id. Only for a non-negative id does it create the presenter and wire
     * collect, comment and image taps; otherwise mPresenter stays null and onResume loads nothing.
     */
    private void initView() {
        mNewsId = getIntent().getIntExtra(NEWS_ID, -1);
        if (mNewsId >= 0) {
            observableScroll.setScrollViewCallbacks(this);
            mPresenter = new NewsInfoPresenterImpl(this, root, true, true);
            flCollect.setOnClickListener(this);
            flComment.setOnClickListener(this);
            // Taps on images inside the article HTML arrive as the image path and open the
            // full-size viewer.
            webView.setImgClickListener(new ImgObserveWebView.OnImgClickListener() {
                @Override
                public void onClick(String path) {
                    NewsInfoFlexibleActivity.this.jumpToBigImagePage(path);
                }
            });
        }
    }

    /**
     * Requests the article on every resume, so returning from the comment or image screens loads
     * it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.getNewsInfo(mNewsId);
        }
    }

    /**
     * Fills the page from loaded data: it hides the empty view, keeps the share fields for
     * onToolbarShare and renders news_content as HTML with no base URL. comment_num must parse as
     * an int, since Integer.parseInt throws otherwise.
     */
    @Override
    public void setNews(NewsInfo data) {
        emptyNews.setVisibility(View.GONE);

        shareImgUrl = data.shareimg;
        shareContent = data.sharecontent;
        shareTitle = data.sharetitle;
        shareUrl = data.shareurl;
        shareWeiboContent = data.sinasharecontent;

        tvClubName.setText(data.club_name);
        tvPublishTime.setText(data.publish_time);
        ImageLoader.loadLogo(this, data.club_logo, ivLogo);
        mTitleView.setText(data.news_title);
        webView.loadDataWithBaseURL(null, data.news_content, "text/html", "utf-8", null);
        tvReply.setText(NumberProcess.showLimitPlus(Integer.parseInt(data.comment_num)));
        // An is_collect of 1 marks the icon selected; onClick reads this selected state as the
        // current collect state.
        ivCollect.setSelected(data.is_collect == 1);
        imgs = data.extrcatimg;
    }

    /**
     * Only failures keyed "getNewsInfo" are handled: the empty view is shown and its back frame
     * leaves the screen. Other keys are ignored.
     */
    @Override
    public void setError(int errorCode, String error, String key) {
        switch (key) {
            case "getNewsInfo":
                emptyNews.setVisibility(View.VISIBLE);
                flBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
                break;
        }

    }

    /**
     * Opens the image viewer with all article images and the index of the tapped one, found by
     * comparing the path with each image's small URL. For example, a path equal to the third
     * image's small URL gives index 2, and no match gives 0. Nothing opens while imgs is null or
     * empty.
     */
    private void jumpToBigImagePage(String path) {
        if (imgs != null && imgs.size() > 0) {
            int index = 0;
            if (imgs != null && imgs.size() > 0) {
                for (int i = 0; i < imgs.size(); i++) {
                    if (TextUtils.equals(path, imgs.get(i).small)) {
                        index = i;
                        break;
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("imgIndex", index);
            bundle.putParcelableArrayList("img", imgs);
            jumpTo(BigImageActivity.class, bundle);
        }
    }

    /**
     * Scroll offset at the last down event; deltas in onScrollChanged are measured from it.
     */
    private int mScrollY;

    /**
     * Besides updating the header, slides the bottom bar by the scroll made since the last down
     * event. Scrolling further down pushes the bar off: for example, a 50 px scroll moves it 50
     * px, and once its translation reaches its height it is held there. Scrolling back pulls it
     * toward 0.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateFlexibleSpaceText(scrollY);

        // isIntercept turns true on up or cancel, so fling scrolling after release leaves the bar
        // to the animation started there.
        if (dragging || !isIntercept){
            int deltaY = scrollY - mScrollY;
            if (deltaY >= 0){
                float transY = ViewHelper.getTranslationY(llFloatLayout);
                if (transY < llFloatLayout.getHeight()){
                    ViewHelper.setTranslationY(llFloatLayout,deltaY);
                }else {
                    ViewHelper.setTranslationY(llFloatLayout,llFloatLayout.getHeight());
                }
            }else {
                float translationY = ViewHelper.getTranslationY(llFloatLayout);
                if (translationY > 0){
                    // Scrolling back subtracts from the shift the bar had at the down event, e.g.
                    // shift 120, delta -40 gives 80.
                    ViewHelper.setTranslationY(llFloatLayout,Math.max(0f, mDownTransY + deltaY));
                }else {
                    ViewHelper.setTranslationY(llFloatLayout,0);
                }
            }
        }
    }
    private boolean isIntercept;
    private float mDownTransY;
    @Override
    public void onDownMotionEvent() {
        mScrollY = observableScroll.getCurrentScrollY();
        mDownTransY = ViewHelper.getTranslationY(llFloatLayout);
        isIntercept = false;
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        isIntercept = true;
        if (scrollState == ScrollState.UP) {
            animateBottomLayout(llFloatLayout.getHeight());
        }
        if (scrollState == ScrollState.DOWN){
            animateBottomLayout(0);
        }
    }

    /**
     * Animates the bar's translation from its current value to toY over 200 ms.
     */
    private void animateBottomLayout(float toY) {
        ValueAnimator animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(llFloatLayout), toY).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translationY = (Float) animation.getAnimatedValue();
                ViewHelper.setTranslationY(llFloatLayout,translationY);
            }
        });
        animator.start();
    }

    /**
     * Handles the two bar buttons. Collect logs the analytics event only when the article is not
     * yet collected. Then, unless LogicManager.praiseAndCollectIntercept returns true, it asks the
     * presenter to set the opposite of the current selected state. Comment opens the publish page
     * with the article id and obj_type 3.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_collect:
                if (!ivCollect.isSelected()) {//点击前图标的状态
                    MobclickAgent.onEvent(this, "STJ_App_Square_Article_Collect");
                }
                if (!LogicManager.praiseAndCollectIntercept(this)) {
                    mPresenter.doCollect(ivCollect, mNewsId, !ivCollect.isSelected());
                }
                break;
            case R.id.fl_comment:
                MobclickAgent.onEvent(this, "STJ_App_Square_Article_Comments");
                Bundle bundle = new Bundle();
                bundle.putInt("obj_id", mNewsId);
                bundle.putInt("obj_type", 3);
                jumpTo(PublishContentActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Builds the share dialog from the fields stored by setNews, so they are null if the article
     * has not loaded. Each share outcome dismisses the dialog, with a toast for success or failure
     * and none on cancel.
     */
    @Override
    protected void onToolbarShare() {
        final ShareBottomDialog dialog = new ShareBottomDialog(this, root);
        dialog.showAnim(new BounceTopEnter().duration(300));
        dialog.setShareTypeCallBack(shareWeiboContent, shareImgUrl, shareTitle, shareContent, shareUrl, new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                dialog.dismiss();
                Toaster.showShort(NewsInfoFlexibleActivity.this, AndroidUtils.getString(R.string.share_success));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                dialog.dismiss();
                Toaster.showShort(NewsInfoFlexibleActivity.this, AndroidUtils.getString(R.string.share_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI so the share SDK can complete shares it
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is detached from its container before it is stopped, cleared and destroyed;
        // it must not be used after this.
        webViewContainer.removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        webView.destroy();
    }
}
