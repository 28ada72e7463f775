package com.dorbeno.stjia.ui.takephoto;

/**
 * The name the app's screens start the crop screen by; ClipPictureActivity does the work.
 */
public class ImageCropActivity extends ClipPictureActivity {
}
