/*
 * Draws the ImageView's normal picture into an off-screen layer, then masks it with an oval the
 * size of the view.
 */
package com.dorbeno.stjia.widget.customview.porterMaskImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView (league logos) whose picture is cut to the oval filling the view.
 */
public class PorterShapeImageView extends ImageView {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the already drawn picture only where this paint draws, so the oval acts as
        // a mask.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // The separate layer makes DST_IN cut only the picture, not the parent's pixels below;
        // restoreToCount then composites the cut result back.
        int saveCount = canvas.saveLayer(mRect, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawOval(mRect, mMaskPaint);
        canvas.restoreToCount(saveCount);
    }
}
