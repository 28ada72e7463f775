/*
 * Full-screen image pager: onCreate reads a start index and a list of ImageExtra from the intent,
 * shows the current page number and the total, and puts an ImageHandleView pager into the layout.
 * Page flips and the pager's cache-loading callback both lead into checkSourceLoaded, which
 * decides whether the "see original" button shows. Loading the original goes through ImageLoader's
 * Picasso with a progress listener that posts messages to MyHandler, which updates the button and
 * hides it half a second after 100 percent. Saving passes through the permission dispatcher to
 * downloadPic, which fetches the source URL on an IO thread, writes it to external storage and
 * asks the media scanner to index it. currentPage, isCurrentPicLoadingFromSource and each item's
 * quality are the state these paths share.
 */
package com.dorbeno.stjia.ui.picture;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.AppConfig;
import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.picture.view.LoadingProgressBar;
import com.dorbeno.stjia.utils.FileUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.customview.bigimage.ImageHandleView;
import com.dorbeno.stjia.widget.customview.bigimage.ViewPagerAdapter;
import com.dorbeno.stjia.widget.dialog.BigImageMoreDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @apiNote :  show big image and pager view , need {@link BigImageActivity#IMG}  and {@link BigImageActivity#IMG_INDEX} to init view
 */
@RuntimePermissions
public class BigImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * initView reads both keys: IMG must hold the ImageExtra list or its size call fails, while a
     * missing IMG_INDEX reads as page 0.
     */
    public static final String IMG_INDEX = "imgIndex";
    public static final String IMG = "img";
    @Bind(R.id.ll_image_handle) LinearLayout llImageHandle;
    @Bind(R.id.fl_back) FrameLayout flBack;
    @Bind(R.id.tv_current) TextView tvCurrent;
    @Bind(R.id.tv_count) TextView tvCount;
    @Bind(R.id.fl_more) FrameLayout flMore;
    @Bind(R.id.show_origin_pic) LoadingProgressBar showOriginPic;
    @Bind(R.id.fl_download) FrameLayout flDownload;
    /**
     * Holds the activity weakly, so queued progress messages don't keep a finished activity alive.
     */
    private MyHandler mHandler = new MyHandler(this);
    /** 第一页作为一个默认页 */
    private int oldPosition;
    /** 当前页数 */
    private int currentPage;
    /** imageHandleView 的集合ArrayList */
    private ArrayList<ImageExtra> detailImageLists;
    private ImageHandleView imageHandleView;
    /**
     * True when the shown page uses its source image, either already at quality 3 or loading from
     * source; it decides whether the dialog offers "see original".
     */
    private boolean isCurrentPicLoadingFromSource;
    BigImageMoreDialog dialog;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        // Both start at the intent index; oldPosition then stays fixed as the start page while
        // currentPage follows flips.
        currentPage = oldPosition = bundle.getInt(IMG_INDEX);
        detailImageLists = bundle.getParcelableArrayList(IMG);

        // Pages display one-based: index 0 of a five-item list shows as 1 and 5.
        tvCurrent.setText(String.valueOf(oldPosition + 1));
        tvCount.setText(String.valueOf(detailImageLists.size()));
        flBack.setOnClickListener(this);
        flMore.setOnClickListener(this);
        showOriginPic.setOnClickListener(this);
        flDownload.setOnClickListener(this);
        addImageView();
    }

    /**
     * Reached only through the dispatcher, once write permission is held or has just been granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) void requestStorage(String url) {
        downloadPic(url);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE) void storagePermissionDenied() {
        Toaster.showLong(this, getString(R.string.please_open_write_sdcard_permission));
    }

    /**
     * Clearing the container first keeps repeated calls from stacking pagers; listeners and the
     * start page are set before the pager's view is added.
     */
    private void addImageView() {
        llImageHandle.removeAllViews();
        imageHandleView = new ImageHandleView(this, detailImageLists, null, new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                showDialog();
                return false;
            }
        });
        imageHandleView.setPageFlipListener(new ImageHandleView.PageFlipListener() {
            // Hiding the button and then re-checking resets it for the new page, e.g. flipping to
            // index 3 shows "4" and reveals the button only if item 3 is not at quality 3.
            @Override public void pageflip(int page) {
                currentPage = page;
                tvCurrent.setText(String.valueOf(currentPage + 1));
                showOriginPic.setVisibility(View.GONE);
                checkSourceLoaded(page);
            }
        });
        imageHandleView.setCurrentPage(oldPosition);

        imageHandleView.setLoadingFromCallBack(new ViewPagerAdapter.ImageCacheLoadingCallBack() {
            // Fires for any page the adapter loads; the comparison limits button changes to the
            // page on screen, so a neighbour finishing in the background leaves it alone.
            @Override public void onLoading(int position) {
                if (currentPage == position) checkSourceLoaded(position);
            }
        });
        llImageHandle.addView(imageHandleView.showImagePagerView());
    }

    /**
     * The parameter shadows the field. Quality 3 is the value updateLoadingProgress writes once a
     * source load reaches 100 percent.
     */
    private void checkSourceLoaded(int currentPage) {
        isCurrentPicLoadingFromSource = detailImageLists.get(currentPage).quality == 3;
        if (isCurrentPicLoadingFromSource) { // 原图已加载，隐藏查看原图按钮
            showOriginPic.setVisibility(View.GONE);
        } else {
            // Resetting progress to 0 and restoring the label clears what an earlier page's load
            // left on the button.
            showOriginPic.setProgress(0f);
            showOriginPic.setTipText(getString(R.string.see_origin_pic));
            showOriginPic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is built once and reused; its listener reads currentPage when clicked, so it acts
     * on the page shown then, and the origin option is refreshed on every show.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new BigImageMoreDialog(this);
            dialog.setOnClickListener(new BigImageMoreDialog.BigImageMoreListener() {
                @Override public void save() {
                    BigImageActivityPermissionsDispatcher.requestStorageWithCheck(BigImageActivity.this, detailImageLists.get(currentPage).source);
                    dialog.dissmiss();
                }

                @Override public void seeOrigin() {
                    seeOriginPic();
                    dialog.dissmiss();
                }
            });
        }
        dialog.setShowOrigin(!isCurrentPicLoadingFromSource);
        dialog.show();
    }

    private void loadingBigPic(String url) {
        ImageView img = imageHandleView.getCurrentImgView();
        // Captured now so each progress message carries the page that started the load; if the
        // user flips away, updateLoadingProgress drops it. The current drawable is the
        // placeholder, so the lower-quality image stays visible while the source loads.
        final int currentIndex = currentPage;
        ImageLoader.getPicasso(this, new ImageLoader.ProgressListener() {
            @Override public void update(@IntRange(from = 0, to = 100) int percent, String info) {
                // what 1 routes to updateLoadingProgress in MyHandler, with arg1 the percent and
                // arg2 the page.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = percent;
                msg.arg2 = currentIndex; //当前页传递下回调
                mHandler.sendMessage(msg);
            }
        })
                .load(url)
                .placeholder(img.getDrawable())
                .into(img);
    }

    /**
     * A null or empty URL stops here with a failure toast. Otherwise the request skips the HTTP
     * cache, runs on an IO thread with failures sent to onError, and results are delivered on the
     * main thread.
     */
    private void downloadPic(final String url) {
        if (TextUtils.isEmpty(url)) {
            Toaster.showLong(BigImageActivity.this, getString(R.string.picture_saved_failed));
            return;
        }
        final Request request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).get().build();

        Observable.create(new Observable.OnSubscribe<Response>() {
            @Override public void call(Subscriber<? super Response> subscriber) {
                try {
                    //回调里执行耗时操作
                    subscriber.onNext(ImageLoader.getClient().newCall(request).execute());
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<Response, File>() {
            @Override public File call(Response response) {
                T.i("图片下载完成，保存到文件夹");
                // The file name is the URL's last path segment, e.g. a URL ending in
                // /a/b/photo.jpg saves as photo.jpg.
                return FileUtils.saveBodytoExtStorage(response.body(), Uri.parse(url).getLastPathSegment());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
            @Override public void onCompleted() {
                T.i("aaaa");
                Toaster.showLong(BigImageActivity.this, getString(R.string.picture_saved_in, AppConfig.PIC_DIR));
            }

            @Override public void onError(Throwable e) {
                T.i(e.toString());
                T.i("bbbb");
                Toaster.showLong(BigImageActivity.this, getString(R.string.picture_saved_failed));
            }

            // Both a scan-file broadcast and a MediaScannerConnection scan are issued for the
            // saved file so the media store picks it up.
            @Override public void onNext(File file) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                sendBroadcast(intent);
                MediaScannerConnection.scanFile(BigImageActivity.this, new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override public void onScanCompleted(String path, Uri uri) {
                        T.i("ExternalStorage  + Scanned " + path + ":");
                        T.i("ExternalStorag -> uri=" + uri);
                    }
                });
                T.i("cccc file.url = " + file.getAbsolutePath().toString());
                Toaster.showLong(BigImageActivity.this, getString(R.string.picture_saved_in, AppConfig.PIC_DIR));
            }
        });
    }

    /**
     * Progress for any page but the one shown is ignored. At 100 the item is set to quality 3 so
     * later visits skip the button, and message 2 hides it 500 ms after the success text appears.
     */
    private void updateLoadingProgress(int progress, int index) {
        if (currentPage == index) { // 如果是当前页面,显示相应的大图,并更新区域
            isCurrentPicLoadingFromSource = true; // 大图加载，则标记此处为大图显示
            showOriginPic.setProgress(progress);
            if (progress == 100) {
                detailImageLists.get(index).quality = 3;
                showOriginPic.setTipText(getString(R.string.loading_success));
                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        }
    }

    private void dismissSeeOrigin() {
        showOriginPic.setVisibility(View.GONE);
    }

    /**
     * Starts the source load for the page shown and puts that image's source_size text on the
     * button while it loads.
     */
    private void seeOriginPic() {
        String originImgPath = detailImageLists.get(currentPage).source;
        loadingBigPic(originImgPath);
        showOriginPic.setTipText(detailImageLists.get(currentPage).source_size);
    }

    /**
     * Download uses the source URL of the page shown and goes through the dispatcher's permission
     * check.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_more:
                showDialog();
                break;
            case R.id.show_origin_pic:
                seeOriginPic();
                break;
            case R.id.fl_download:
                BigImageActivityPermissionsDispatcher.requestStorageWithCheck(this, detailImageLists.get(currentPage).source);
                break;
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<BigImageActivity> mActivity;

        public MyHandler(BigImageActivity activity) {
            mActivity = new WeakReference<BigImageActivity>(activity);
        }

        /**
         * Messages arriving after the activity has been collected are dropped, as are unknown what
         * values.
         */
        @Override public void handleMessage(Message msg) {
            BigImageActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1: // update progress
                        activity.updateLoadingProgress(msg.arg1, msg.arg2);
                        break;
                    case 2: //dismissSeeOrigin
                        activity.dismissSeeOrigin();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Forwarded so the dispatcher can resume a pending save or report denial.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BigImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
