// Stand-in for Umeng social's UMImage: the image attached to a share (nothing is fetched).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
