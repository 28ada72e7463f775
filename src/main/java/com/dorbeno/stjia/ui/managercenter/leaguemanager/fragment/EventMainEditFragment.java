/*
 * Drives the first step of publishing an event, where the user picks a poster image and types a
 * title and a detail text. These values go to the hosting PublishEventActivity and are also kept
 * in EventPublishPreference, so a later visit refills them. Tapping the poster frame opens a
 * photo-pick dialog. Both the camera and album choices go through the permissions dispatcher, end
 * in requestForSDCard and launch ImageCropActivity, and the returned path is stored in imageURI,
 * the activity and the preferences. The next button copies the current texts to the activity and
 * asks it to open the detail page.
 */
package com.dorbeno.stjia.ui.managercenter.leaguemanager.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.manager.preference.EventPublishPreference;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.PublishEventActivity;
import com.dorbeno.stjia.ui.takephoto.ImageCropActivity;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;
import com.dorbeno.stjia.utils.Toaster;
import com.dorbeno.stjia.widget.dialog.PhotoPickDialog;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 赛事基本信息Fragment
 */


@RuntimePermissions
public class EventMainEditFragment extends BaseFragment {
    @Bind(R.id.fl_poster)
    FrameLayout flPoster;
    @Bind(R.id.et_event_title)
    EditText etEventTitle;
    @Bind(R.id.et_event_detail)
    EditText etEventDetail;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.iv_poster)
    ImageView ivPoster;
    /**
     * These are the request codes checked in onActivityResult. RESULT_FROM_ALBUM is 1 + 1 = 2, and
     * requestForSDCard uses it for both photo sources.
     */
    private static final int RESULT_FROM_CAMERA = 1;
    private static final int RESULT_FROM_ALBUM = RESULT_FROM_CAMERA + 1;
    /**
     * Local file path of the chosen poster. It stays null until restored from preferences or
     * returned by the crop screen, and onResume reloads it into ivPoster.
     */
    private String imageURI;
    /**
     * Host activity that receives both texts, the poster path and the request to switch pages.
     */
    PublishEventActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws ClassCastException if any other activity hosts this fragment.
        mActivity = (PublishEventActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_main_edit, null);
        // Binding has to come before initView, because initView uses every bound view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the poster each time the fragment resumes, for example after the crop screen
        // closes. An empty path skips the load.
        if (!TextUtils.isEmpty(imageURI)) {
            ImageLoader.loadPoster(getActivity(), new File(imageURI), ivPoster);
        }
    }

    private void initView() {
        // Sizes the poster frame as a 2.5:1 band inside 12dp margins. For example, if dip2Px(12)
        // gives 36 on a 1080-pixel screen, width = 1080 - 72 = 1008 and height = (int)(1008 / 2.5)
        // = 403.
        int margin = AndroidUtils.dip2Px(12);
        int width = AndroidUtils.getScreenWidth() - margin * 2;
        int layoutHeight = (int) (width / 2.5);
        // The frame width stays MATCH_PARENT, and the computed width is used only to derive the
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight);
        params.setMargins(margin, margin, margin, margin);
        flPoster.setLayoutParams(params);

        flPoster.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPhotoPickDialog();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The texts are read at click time, so an edit still reaches the activity even if
                // the field never lost focus and the edit was not saved to preferences.
                mActivity.setEventTitle(etEventTitle.getText().toString());
                mActivity.setEventDetail(etEventDetail.getText().toString());
                mActivity.goToDetailEditPage();
            }
        });

        // Restores a poster saved by an earlier processPhoto and keeps imageURI and the activity
        // in step with the stored path.
        if (!TextUtils.isEmpty(EventPublishPreference.getPosterUrl(getContext()))) {
            imageURI = EventPublishPreference.getPosterUrl(getContext());
            mActivity.setImageURI(imageURI);
            ImageLoader.loadPoster(getActivity(), new File(imageURI), ivPoster);
        }
        // Empty saved texts are skipped, which leaves both the activity's values and the fields
        // unchanged.
        String eventTitle = EventPublishPreference.getEventTitles(getContext());
        if (!TextUtils.isEmpty(eventTitle)) {
            mActivity.setEventTitle(eventTitle);
            etEventTitle.setText(eventTitle);
        }
        String eventDetail = EventPublishPreference.getEventDetail(getContext());
        if (!TextUtils.isEmpty(eventDetail)) {
            mActivity.setEventDetail(eventDetail);
            etEventDetail.setText(eventDetail);
        }
        // Text is saved only when a field loses focus, so typing in the field that still has focus
        // is not saved by these listeners.
        etEventDetail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EventPublishPreference.setEventDetail(getActivity(), ((EditText) v).getText().toString());
                }
            }
        });
        etEventTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    EventPublishPreference.setEventTitle(getActivity(), ((EditText) v).getText().toString());
                }
            }
        });
    }

    private void showPhotoPickDialog() {
        // Each choice hands off to the dispatcher, which runs the matching method right away if
        // the permission is held and otherwise asks the system first.
        PhotoPickDialog dialog = new PhotoPickDialog(getActivity());
        dialog.setClickListener(new PhotoPickDialog.PhotoPickListener() {
            @Override public void fromCamera() {
                EventMainEditFragmentPermissionsDispatcher.requestFromCameraWithCheck(EventMainEditFragment.this);
            }

            @Override public void fromAlbum() {
                // The string is passed to ImageCropActivity as its "state" extra, and the camera
                // path passes "take_photo" instead.
                EventMainEditFragmentPermissionsDispatcher.requestForSDCardWithCheck(EventMainEditFragment.this, "get_photo");
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data and result code 200 are handled. Anything else leaves the
        // current poster unchanged.
        if (data != null && resultCode == 200) {
            switch (requestCode) {
                case RESULT_FROM_CAMERA:
                case RESULT_FROM_ALBUM: {
                    processPhoto(data);
                    break;
                }
            }
        }
    }

    private void processPhoto(Intent data) {
        T.i("开始处理照片");
        // A missing or empty path is ignored, so the previous poster stays.
        String path = data.getStringExtra("resultPhotoPath");
        if (!TextUtils.isEmpty(path)) {
            imageURI = path;
            mActivity.setImageURI(imageURI);
            // Saving the path to preferences lets initView restore the poster when the page is
            // built again.
            EventPublishPreference.setPosterUrl(getActivity(), path);
            ImageLoader.loadPoster(getActivity(), new File(imageURI), ivPoster);
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestFromCamera() {
        // Camera permission alone is not enough, because storage permission is checked next, and
        // granting it opens the crop screen with "take_photo".
        EventMainEditFragmentPermissionsDispatcher.requestForSDCardWithCheck(EventMainEditFragment.this, "take_photo");
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        Toast.makeText(getActivity(), R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void requestForSDCard(String state) {
        Intent mIntent = new Intent(getActivity(), ImageCropActivity.class);
        // The 2.5 ratio matches the 2.5:1 poster frame sized in initView.
        mIntent.putExtra("ratio", 2.5f);
        mIntent.putExtra("state", state);
        startActivityForResult(mIntent, RESULT_FROM_ALBUM);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForSDCard() {
        Toaster.showShort(getActivity(), getString(R.string.please_open_write_sdcard_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which matches it against the request codes 4 and
        // 5 it used when asking.
        EventMainEditFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment does not keep the destroyed views.
        ButterKnife.unbind(this);
    }
}
