/*
 * onCreate reads "ratio" and "state" and asks for storage permission. preInit then also asks for
 * the camera for "take_photo". doInit launches the camera or gallery, and onActivityResult decodes
 * the returned picture downscaled, crops it and enables confirm. savePicture writes the crop as a
 * JPEG and finishes. cameraPath and sourceUri go into the instance state, so a recreated screen
 * decodes and crops the same picture again instead of relaunching the camera or gallery, and a
 * denied permission shows a toast and closes the screen.
 */
package com.dorbeno.stjia.ui.takephoto;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.FileUtils;
import com.dorbeno.stjia.utils.Toaster;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Takes a picture with the camera ("state" = "take_photo") or picks one from the gallery
 * ("get_photo"), shows it centre-cropped to "ratio" (width / height) and, on confirm, writes the
 * JPEG and answers with result code 200 and its path in "resultPhotoPath".
 */
@RuntimePermissions
public class ClipPictureActivity extends BaseActivity {
    /**
     * Callers check for this code; cancel or failure finish without setResult, so they get the
     * default RESULT_CANCELED.
     */
    public static final int RESULT_CROPPED = 200;
    public static final String RESULT_PHOTO_PATH = "resultPhotoPath";
    /**
     * Request codes that tell onActivityResult which launched screen answered.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private static final int MAX_SIDE = 1280;

    private ImageView ivCrop;
    private View btnConfirm;
    /**
     * Wanted width divided by height; 0 or less leaves the picture uncropped (see centreCrop).
     */
    private float ratio;
    private String state;
    /** The camera writes here. */
    private String cameraPath;
    /** The picture that was picked or taken, read again when the screen is restored. */
    private Uri sourceUri;
    /**
     * The bitmap shown and saved; confirm is enabled only right after this is set, so the click
     * never reaches savePicture without it.
     */
    private Bitmap cropped;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_picture);
        ivCrop = (ImageView) findViewById(R.id.iv_crop);
        btnConfirm = findViewById(R.id.btn_crop_confirm);
        // Disabled until a picture has been decoded and cropped.
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                savePicture();
            }
        });
        // Defaults to 1, a square crop, when the caller gives no ratio.
        ratio = getIntent().getFloatExtra("ratio", 1f);
        state = getIntent().getStringExtra("state");
        // Runs preInit once write-storage permission is held, otherwise showDeniedForSDCard.
        ClipPictureActivityPermissionsDispatcher.preInitWithCheck(this, savedInstanceState);
    }

    /**
     * Storage is held; the camera also needs its own permission.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void preInit(Bundle savedInstanceState) {
        if ("take_photo".equals(state)) {
            // The camera path needs a second permission check, so doInit runs only once the camera
            // permission is held as well.
            ClipPictureActivityPermissionsDispatcher.doInitWithCheck(this, savedInstanceState);
        } else {
            doInit(savedInstanceState);
        }
    }

    /**
     * Opens the camera or the gallery, unless the screen is being restored, when it shows the picture again.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void doInit(Bundle savedInstanceState) {
        // On recreation the camera or gallery is not launched again; the saved source is re-read
        // instead.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            sourceUri = savedInstanceState.getParcelable("sourceUri");
            if (sourceUri != null) {
                Bitmap bitmap = decode(sourceUri);
                if (bitmap != null) {
                    cropped = centreCrop(bitmap, ratio);
                    ivCrop.setImageBitmap(cropped);
                    btnConfirm.setEnabled(true);
                }
            }
            // Returns even when nothing was saved or decoding fails, leaving confirm disabled.
            return;
        }
        if ("take_photo".equals(state)) {
            // The camera writes to this file through EXTRA_OUTPUT, so the result intent carries no
            // picture and onActivityResult reads cameraPath instead.
            cameraPath = FileUtils.createFile(this).getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_GALLERY);
        }
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        Toaster.showShort(this, R.string.crop_no_camera);
        finish();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForSDCard() {
        Toaster.showShort(this, R.string.crop_no_sdcard);
        finish();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
        outState.putParcelable("sourceUri", sourceUri);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return;
        Bitmap bitmap = null;
        // A cancel leaves bitmap null, so the screen closes without a toast; the toast only
        // follows a RESULT_OK whose picture could not be read.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                // sourceUri is set before decoding, so a later restore reads the same file.
                sourceUri = Uri.fromFile(new File(cameraPath));
                bitmap = decode(sourceUri);
            } else if (data != null && data.getData() != null) {
                sourceUri = data.getData();
                bitmap = decode(sourceUri);
            }
        }
        if (bitmap == null) {
            if (resultCode == RESULT_OK) Toaster.showShort(this, R.string.crop_load_failed);
            finish();
            return;
        }
        // Crops the downscaled bitmap, not the full-size file.
        cropped = centreCrop(bitmap, ratio);
        ivCrop.setImageBitmap(cropped);
        btnConfirm.setEnabled(true);
    }

    /**
     * Reads the picture at most MAX_SIDE pixels on its longer side.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only outWidth and outHeight, allocating no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The first pass used up this stream, so a second one is opened for the real decode.
            in.close();
            int sample = 1;
            // Doubles the sample until the longer side fits, e.g. 4000 x 3000: 4000 and 2000
            // exceed 1280, 1000 fits, so sample 4 gives about 1000 x 750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            // An unreadable picture already decodes to null, and I/O or runtime errors, such as
            // closing a null stream, also end here as null, which callers treat as a load failure.
            return null;
        }
    }

    /**
     * The largest centred part of bitmap whose width / height is ratio.
     */
    private static Bitmap centreCrop(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // A ratio of 0 or less would break the division below, so the bitmap is returned as is.
        if (ratio <= 0) return bitmap;
        // Wider than the ratio: the full height is kept and the width is trimmed equally from both
        // sides, e.g. 1000 x 500 with ratio 1 keeps w = 500 starting at x = 250.
        if (width > height * ratio) {
            int w = Math.max(1, Math.round(height * ratio));
            return Bitmap.createBitmap(bitmap, (width - w) / 2, 0, w, height);
        }
        // Otherwise the full width is kept and the height is trimmed, e.g. 600 x 1000 with ratio
        // 1.5 gives h = 400 starting at y = 300; Math.max keeps at least one pixel for extreme
        // ratios.
        int h = Math.max(1, Math.round(width / ratio));
        return Bitmap.createBitmap(bitmap, 0, (height - h) / 2, width, h);
    }

    private void savePicture() {
        // A fresh temp file each time, so confirming twice would write two files.
        File file = FileUtils.createFile(this);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality 90 out of 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toaster.showShort(this, R.string.crop_save_failed);
            // On a write failure the screen stays open for another try, and the finally block
            // still closes the stream.
            return;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        Intent result = new Intent();
        result.putExtra(RESULT_PHOTO_PATH, file.getAbsolutePath());
        // 200 rather than RESULT_OK, so callers must compare against RESULT_CROPPED.
        setResult(RESULT_CROPPED, result);
        finish();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the PermissionsDispatcher helper, which then runs the annotated
        // method or its denial handler.
        ClipPictureActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
