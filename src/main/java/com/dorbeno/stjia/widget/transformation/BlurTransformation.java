package com.dorbeno.stjia.widget.transformation;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation blurring the picture: it is shrunk by sampling (1 keeps its size), then
 * each pixel becomes the mean of the (2 * radius + 1) pixels around it, across and down.
 */
public class BlurTransformation implements Transformation {
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        mRadius = radius;
        mSampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = Math.max(1, source.getWidth() / mSampling);
        int height = Math.max(1, source.getHeight() / mSampling);
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRows(pixels, turned, width, height, mRadius);
        blurRows(turned, pixels, height, width, mRadius);
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return result;
    }

    /**
     * Blurs each row of in (width x height) and writes it as a column of out (height x width).
     */
    private static void blurRows(int[] in, int[] out, int width, int height, int radius) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, x - radius);
                int to = Math.min(width - 1, x + radius);
                for (int i = from; i <= to; i++) {
                    int color = in[y * width + i];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                }
                int n = to - from + 1;
                out[x * height + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public String key() {
        return "blur(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }
}
