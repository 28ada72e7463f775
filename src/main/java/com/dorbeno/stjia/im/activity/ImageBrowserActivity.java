package com.dorbeno.stjia.im.activity;

import android.os.Bundle;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.core.mvp.model.ImageExtra;
import com.dorbeno.stjia.im.utils.Constants;
import com.dorbeno.stjia.ui.picture.BigImageActivity;

import java.util.ArrayList;

/**
 * 聊天图片浏览: hands the picture of Constants.IMAGE_URL on to BigImageActivity, as a list of one.
 */
public class ImageBrowserActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImageExtra image = new ImageExtra();
    image.middle = image.source = getIntent().getStringExtra(Constants.IMAGE_URL);
    ArrayList<ImageExtra> images = new ArrayList<>();
    images.add(image);
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList(BigImageActivity.IMG, images);
    jumpTo(BigImageActivity.class, bundle);
    finish();
  }
}
