/*
 * Lets a user write text and attach photos, then publishes them together as a moment. Picked
 * photos become tiles in a container whose first child starts out as an add button; after every
 * add or remove, the tiles' tags and margins are recalculated. On publish, photos are compressed
 * on a worker thread, MyHandler brings control back to the main thread to upload them, and the
 * returned url goes with the text to the inner presenter. Success posts a refresh event and closes
 * the screen.
 */
package com.dorbeno.stjia.ui.home.school.moment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.RetrofitWapper;
import com.dorbeno.stjia.core.mvp.BasePresenter;
import com.dorbeno.stjia.core.mvp.IView;
import com.dorbeno.stjia.core.mvp.model.Result;
import com.dorbeno.stjia.core.mvp.presenter.MomentPublishPresenter;
import com.dorbeno.stjia.core.retrofit.MomentApi;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.business.LogicManager;
import com.dorbeno.stjia.manager.business.UploadFileManager;
import com.dorbeno.stjia.manager.events.RefreshMoment;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.picture.photopicker.PhotoPicker;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.PhotoUtils;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.utils.permission.PermissionReq;
import com.dorbeno.stjia.utils.permission.PermissionResult;
import com.dorbeno.stjia.widget.dialog.CommonTipDialog;
import com.dorbeno.stjia.widget.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 功能：发布动态页面
 */

public class PublishMomentActivity extends BaseActivity implements IView {

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.rl_image_container)
    RelativeLayout rlImageContainer;
    @Bind(R.id.publish)
    TextView publish;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.riv_avatar)
    RoundedImageView rivAvatar;

    /**
     * Tracks whether anchorView is currently a child of rlImageContainer, so that removeView adds
     * it back only once.
     */
    private boolean containAnchorView = true;

    /**
     * margin and imageWidth are pixel sizes set in initView; refreshImgContainer uses them to lay
     * out the tile grid.
     */
    int margin;
    int imageWidth;
    private View anchorView;


    /**
     * Order matches the tile order in rlImageContainer, so a tile's child index is also its index
     * here.
     */
    ArrayList<String> filePaths = new ArrayList<>();  //源文件地址列表

    /**
     * Filled on the worker thread in compressPath, in the same order as filePaths.
     */
    ArrayList<String> compressPaths = new ArrayList<>();  //上传地址列表

    MomentPublishPresenter mPresenter;

    /**
     * Receives the worker thread's "done" message and runs updatePath on the main thread.
     */
    private final MyHandler mHandler = new MyHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_moment);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mPresenter = new MomentPublishPresenterImpl(this);
        cancel.setOnClickListener(new View.OnClickListener() {   //点击取消返回

            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        ImageLoader.loadAvatar(this, UserPreference.getAvatar(this), rivAvatar);  //显示头像


        margin = AndroidUtils.dip2Px(4);
        imageWidth = AndroidUtils.dip2Px(94);

        // The layout's first child of the container serves as the add button; tiles are inserted
        // in front of it.
        anchorView = rlImageContainer.getChildAt(0);
        anchorView.setOnClickListener(new View.OnClickListener() {   //点击添加按钮,打开相册
            @Override
            public void onClick(View v) {

                PermissionReq.with(PublishMomentActivity.this).permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .result(new PermissionResult() {
                            @Override
                            public void onGranted() {
                                // Limits the picker to the slots still free, e.g. with one photo
                                // already attached the picker allows three more.
                                PhotoPicker.builder()
                                        .setPhotoCount(4 - filePaths.size())
                                        .setGridColumnCount(3)
                                        .start(PublishMomentActivity.this);
                            }

                            @Override
                            public void onDenied() {
                                Toaster.showShort(PublishMomentActivity.this, R.string.please_open_write_sdcard_permission);
                            }
                        }).request();

            }
        });

        publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When loginIntercept returns true, the tap ends here and nothing is published.
                if (LogicManager.loginIntercept(PublishMomentActivity.this))
                    return;
                // Either text or at least one photo is required; with text only, the moment is
                // published straight away with an empty photo string.
                if (filePaths.size() > 0 || !TextUtils.isEmpty(etContent.getText())) {
                    LoadingDialog.showProgress(PublishMomentActivity.this);
                    if (filePaths.size() > 0) {
                        compressPath();  //先压缩图片
                    } else
                        mPresenter.publishMoment(etContent.getText().toString(), "");
                } else {
                    Toaster.showShort(PublishMomentActivity.this, getString(R.string.publish_moment_no_content_tip));
                }

            }
        });

    }

    /**
     * Any photo path delivered through BaseActivity's uploadPhoto hook is shown as a new tile.
     */
    @Override
    protected void uploadPhoto(String photoPath) {
        addImage(photoPath);
    }

    /**
     * 取消发布时的退出提示
     */
    public void onCancelClick() {
        // Leaves immediately only when there is no text and no photo; otherwise the user must
        // confirm in a dialog before going back.
        if (TextUtils.isEmpty(etContent.getText()) && filePaths.size() <= 0) {
            onBackPressed();
        } else {
            CommonTipDialog dialog = new CommonTipDialog(this);
            dialog.show();
            dialog.setOkClickListener(new CommonTipDialog.OnOkClickListener() {
                @Override
                public void onOk() {
                    onBackPressed();
                }
            });
            dialog.setDialogContent(getString(R.string.cancel_publish_moment_tip), getString(R.string.ok), getString(R.string.cancel));
        }

    }

    public void updatePath() {   //更新上传的地址
        // Uploads only when there is a compressed path for every selected photo; onSuccess then
        // publishes the text together with the returned url.
        if (compressPaths.size() == filePaths.size()) {
            UploadFileManager.uploadFiles(compressPaths, new UploadFileManager.UploadCallBack() {
                @Override
                public void onSuccess(String url) {
                    mPresenter.publishMoment(etContent.getText().toString(), url);
                }

                @Override
                public void onFailed() {
                    // Upload failure must dismiss the dialog shown by the publish click, or it
                    // would stay on screen.
                    LoadingDialog.dismissProgress(PublishMomentActivity.this);
                    Toaster.showShort(PublishMomentActivity.this, "图片上传失败！");
                }
            }, null);
        }
    }

    public void compressPath() {     //在子线程中压缩图片，完成后通知上传
        // Cleared on the main thread before the worker starts, so a second publish attempt does
        // not append to the results of an earlier one.
        compressPaths.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < filePaths.size(); i++) {
                    String compressImgPath = PhotoUtils.getCompressImgPath(PublishMomentActivity.this, filePaths.get(i));
                    compressPaths.add(compressImgPath);
                }
                // Message 1 is the only code MyHandler acts on; it leads to updatePath on the main
                // thread.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }


    private void addImage(final String path) {    //添加成功后，显示图片到界面， 如果初始界面有锚点图片 ，需去除

        // The container holds the tiles plus the add button. At four children (three tiles and the
        // button), the button is removed so the fourth tile takes its place.
        if (rlImageContainer.getChildCount() >= 4) {
            rlImageContainer.removeView(anchorView);
            containAnchorView = false;
        }

        final View view = LayoutInflater.from(this).inflate(R.layout.item_add_photo, null);
        // Inserting at filePaths.size() puts the new tile after the existing tiles and before the
        // add button. For example, with no photos the tile goes to index 0 and the button moves to
        // index 1.
        final int index = filePaths.size();
        filePaths.add(path);
        FrameLayout flClose = (FrameLayout) view.findViewById(R.id.fl_close);
        flClose.setOnClickListener(new View.OnClickListener() {     //关闭图片按钮点击
            @Override
            public void onClick(View v) {
                removeView(view);
            }
        });
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_content);
        ImageLoader.loadPoster(this, new File(path), imageView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        view.setLayoutParams(params);
        rlImageContainer.addView(view, index);

        refreshImgContainer();

    }

    private void removeView(View view) {
        // The tag was set by refreshImgContainer to the child's index, which equals the photo's
        // position in filePaths; casting to int makes remove drop that position rather than search
        // for an object.
        int index = (int) view.getTag();
        filePaths.remove(index);
        rlImageContainer.removeView(view);

        if (!containAnchorView) {
            // The add button is appended at the end, after the remaining tiles.
            rlImageContainer.addView(anchorView);
            containAnchorView = true;
        }

        refreshImgContainer();
    }

    /**
     * Gives every child its index as a tag and positions it. Indexes 0–2 form the first row at
     * left (imageWidth+margin)*i; for example, index 2 sits at 2*(94dp+4dp) = 196dp. Every index
     * from 3 on is placed at left 0 on a second row, one tile height plus margin down.
     */
    private void refreshImgContainer() {
        int i = 0;
        while (i < rlImageContainer.getChildCount()) {
            rlImageContainer.getChildAt(i).setTag(i);
            int top = 0;
            int margeLeft = (imageWidth + margin) * i;
            if (i > 2) {
                top = imageWidth + margin;
                margeLeft = 0;
            }
            ((RelativeLayout.LayoutParams) rlImageContainer.getChildAt(i).getLayoutParams()).setMargins(margeLeft, top, 0, 0);
            i++;
        }
    }

    /**
     * 功能：动态发布成功，关闭页面并通知刷新
     */
    void onMomentPublishSuccess() {
        // Listeners of RefreshMoment are told to reload before this screen closes.
        EventBus.getDefault().post(new RefreshMoment());  //发布动态，刷新列表
        LoadingDialog.dismissProgress(PublishMomentActivity.this);
        finish();
    }

    /**
     * 请求出错时关闭加载框
     */
    @Override
    public void setError(int errorCode, String error, String key) {
        // Only a failed "publishMoment" request dismisses the loading dialog; other keys are
        // ignored.
        switch (key) {
            case "publishMoment":
                LoadingDialog.dismissProgress(PublishMomentActivity.this);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results from either request code are handled the same way: each path in the
        // "SELECTED_PHOTOS" list is added as a tile.
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666) && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("SELECTED_PHOTOS");
            for (String s : result) {
                addImage(s);
            }
        }
    }


    /**
     * Sends the text and photo url through MomentApi.upMoments under the key "publishMoment";
     * onResult and setError both switch on that key.
     */
    class MomentPublishPresenterImpl extends BasePresenter<PublishMomentActivity> implements MomentPublishPresenter {

        public MomentPublishPresenterImpl(PublishMomentActivity view) {
            super(view);
        }

        @Override
        public void publishMoment(String content, String photo) {
            requestData(RetrofitWapper.getInstance().getNetService(MomentApi.class).upMoments(content, photo), "publishMoment");

        }

        @Override
        protected void onResult(Result result, String key) {
            switch (key) {
                case "publishMoment":
                    onMomentPublishSuccess();
                    break;
            }
        }
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending message does not
     * keep a closed activity in memory; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<PublishMomentActivity> mActivity;

        public MyHandler(PublishMomentActivity activity) {
            mActivity = new WeakReference<PublishMomentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PublishMomentActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.updatePath();
                        break;
                }
            }
        }
    }
}
