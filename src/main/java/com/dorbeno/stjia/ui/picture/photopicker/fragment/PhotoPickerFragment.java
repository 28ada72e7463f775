/*
 * Loads JPEG and PNG paths from MediaStore when created, newest first, and shows them in a
 * RecyclerView grid. The column count and the camera cell come from the arguments. A tap on the
 * camera cell asks for the CAMERA permission through the PermissionsDispatcher-generated class and
 * opens the camera app. A tap on a picture cell goes through the adapter's check, which lets the
 * OnItemCheckListener veto it. A photo taken is added at the head of the list and checked the same
 * way, and getSelectedPhotoPaths reads paths from the adapter's selection.
 */
package com.dorbeno.stjia.ui.picture.photopicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.ImageLoader;
import com.dorbeno.stjia.ui.fragment.BaseFragment;
import com.dorbeno.stjia.ui.picture.photopicker.entity.Photo;
import com.dorbeno.stjia.ui.picture.photopicker.event.OnItemCheckListener;
import com.dorbeno.stjia.ui.picture.photopicker.event.OnPhotoClickListener;
import com.dorbeno.stjia.ui.picture.photopicker.event.Selectable;
import com.dorbeno.stjia.ui.picture.photopicker.utils.AndroidLifecycleUtils;
import com.dorbeno.stjia.utils.FileUtils;
import com.dorbeno.stjia.utils.Toaster;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The device's pictures (MediaStore, newest first) in a grid, with a camera cell first when
 * showCamera is set. Tapping a picture ticks or unticks it through the OnItemCheckListener, which
 * may refuse it.
 */
@RuntimePermissions
public class PhotoPickerFragment extends BaseFragment {
    private static final String SHOW_CAMERA = "SHOW_CAMERA";
    private static final String COLUMN = "column";
    private static final int REQUEST_TAKE_PHOTO = 1;

    private PhotoGridAdapter adapter;
    private OnItemCheckListener onItemCheckListener;
    /**
     * File the camera is told to write into; saved with the instance state so it outlives a
     * recreation while the camera is open.
     */
    private String cameraPath;

    public static PhotoPickerFragment newInstance(boolean showCamera, int column) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_CAMERA, showCamera);
        args.putInt(COLUMN, column);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The query runs once here, so pictures added later appear only through the camera path
        // below.
        adapter = new PhotoGridAdapter(getArguments().getBoolean(SHOW_CAMERA), queryPhotos());
        // Copies any listener set before onCreate; setOnItemCheckListener covers the later case.
        adapter.onItemCheckListener = onItemCheckListener;
        adapter.onPhotoClickListener = new OnPhotoClickListener() {
            @Override public void onClick(View v, int position, boolean showCamera) {
                if (showCamera && position == 0) {
                    // Opens the camera if CAMERA is granted, otherwise asks for it and continues
                    // in onRequestPermissionsResult.
                    PhotoPickerFragmentPermissionsDispatcher.requestOpenCameraWithCheck(PhotoPickerFragment.this);
                } else {
                    // Grid positions are one ahead of photos when the camera cell is shown: with
                    // showCamera, position 3 is photos.get(2).
                    adapter.check(position, adapter.photos.get(showCamera ? position - 1 : position));
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_photo_picker, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), getArguments().getInt(COLUMN)));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        // The activity may call this before the committed fragment has run onCreate, while adapter
        // is still null; the field keeps the listener for onCreate to copy.
        onItemCheckListener = listener;
        if (adapter != null) adapter.onItemCheckListener = listener;
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        ArrayList<String> paths = new ArrayList<>();
        // Paths come out in the order the photos were ticked.
        for (Photo photo : adapter.selected) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    private List<Photo> queryPhotos() {
        List<Photo> photos = new ArrayList<>();
        // Only the DATA column, the file path, is read, for image/jpeg or image/png rows sorted by
        // DATE_ADDED descending.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list, leaving only the camera cell if it is shown.
        if (cursor == null) return photos;
        while (cursor.moveToNext()) {
            photos.add(new Photo(cursor.getString(0)));
        }
        cursor.close();
        return photos;
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void requestOpenCamera() {
        // The path is kept in the field because onActivityResult builds the Photo from it and does
        // not read the result Intent.
        cameraPath = FileUtils.createFile(getActivity()).getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to this file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void openCameraDenied() {
        Toaster.showShort(getActivity(), R.string.crop_no_camera);
    }

    /**
     * The new picture goes first in the grid, ticked if the listener allows it.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            Photo photo = new Photo(cameraPath);
            // Inserted at the head of photos, which sits at grid position 1 with the camera cell
            // and 0 without, the index check is given.
            adapter.photos.add(0, photo);
            // Whole-grid refresh, as every later cell has shifted by one.
            adapter.notifyDataSetChanged();
            adapter.check(adapter.showCamera ? 1 : 0, photo);
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the path before any camera result is delivered.
        if (savedInstanceState != null) cameraPath = savedInstanceState.getString("cameraPath");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher finish the CAMERA request: requestOpenCamera on grant,
        // openCameraDenied on denial.
        PhotoPickerFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Selectable {
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_PHOTO = 1;
        final boolean showCamera;
        final List<Photo> photos;
        /**
         * Ticked photos in tick order, matched by object identity, since Photo does not override
         * equals.
         */
        final List<Photo> selected = new ArrayList<>();
        OnItemCheckListener onItemCheckListener;
        OnPhotoClickListener onPhotoClickListener;

        PhotoGridAdapter(boolean showCamera, List<Photo> photos) {
            this.showCamera = showCamera;
            this.photos = photos;
        }

        @Override public int getItemViewType(int position) {
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override public int getItemCount() {
            // One extra cell for the camera when it is shown: 20 photos give 21 items.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == TYPE_CAMERA ? R.layout.item_picker_camera : R.layout.item_picker_photo;
            View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // getAdapterPosition is read at click time, so the position stays right after the
            // camera insert shifts cells.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onPhotoClickListener.onClick(v, holder.getAdapterPosition(), showCamera);
                }
            });
            // The camera cell has only its click listener to bind.
            if (getItemViewType(position) == TYPE_CAMERA) return;
            Photo photo = photos.get(showCamera ? position - 1 : position);
            ImageView ivPhoto = (ImageView) holder.itemView.findViewById(R.id.iv_picker_photo);
            // Skips the Picasso load when AndroidLifecycleUtils says the fragment can no longer
            // load images.
            if (AndroidLifecycleUtils.canLoadImage(PhotoPickerFragment.this)) {
                ImageLoader.getPicasso(getActivity()).load(new File(photo.getPath())).fit().centerCrop().into(ivPhoto);
            }
            ((CheckBox) holder.itemView.findViewById(R.id.cb_picker_selected)).setChecked(isSelected(photo));
        }

        /**
         * Toggles photo unless the listener refuses.
         */
        void check(int position, Photo photo) {
            // The listener is asked with the state the photo would take and the count before the
            // change; with no listener every toggle is applied.
            if (onItemCheckListener == null
                    || onItemCheckListener.OnItemCheck(position, photo, !isSelected(photo), getSelectedItemCount())) {
                toggleSelection(photo);
            }
            // Rebinds the cell even when the toggle is refused, so its CheckBox shows the stored
            // state.
            notifyItemChanged(position);
        }

        @Override public int getSelectedItemCount() {
            return selected.size();
        }

        @Override public boolean isSelected(Photo photo) {
            return selected.contains(photo);
        }

        @Override public void toggleSelection(Photo photo) {
            // remove returns false when the photo was not selected, and it is then added, so one
            // call flips the state.
            if (!selected.remove(photo)) selected.add(photo);
        }

        @Override public void clearSelection() {
            selected.clear();
        }
    }
}
