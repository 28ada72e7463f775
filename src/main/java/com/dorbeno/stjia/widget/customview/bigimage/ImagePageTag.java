/*
 * Static state shared across the big-image viewer: which of three page-position tags is current,
 * starting with the first, and a hidden flag.
 */
package com.dorbeno.stjia.widget.customview.bigimage;

public class ImagePageTag {
    public static int FIRST_PAGE_TAG = 0;
    public static int END_PAGE_TAG = 1;
    public static int MIDDLE_PAGE_TAG = 2;
    public static int imagePageTag = FIRST_PAGE_TAG;
    public static boolean bHidden = false;

    public static void setImagePageTag(int imagePageTag) {
        ImagePageTag.imagePageTag = imagePageTag;
    }

    public static int getImagePageTag() {
        return imagePageTag;
    }

}
