/*
 * Draws a small progress ring at the left padding edge and a line of tip text after it, both
 * centred vertically. setProgress clamps the value and only redraws, while setTipText also asks
 * for a new layout because the text width feeds onMeasure. onMeasure sizes the view to ring, gap
 * and text plus padding, and onDraw reuses the single RectF and the three Paints set up in the
 * constructor.
 */
package com.dorbeno.stjia.ui.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring filled clockwise by the progress (0..100) with a tip text beside it, e.g. "see the
 * original picture" or the file size while it loads.
 */
public class LoadingProgressBar extends View {
    /**
     * Grey full circle drawn under the white progress arc.
     */
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Both sizes are converted from dp once in the constructor, so they follow the screen density.
     */
    private final float ringSize;
    private final float gap;
    private float progress;
    private String tipText = "";

    public LoadingProgressBar(Context context) {
        this(context, null);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringSize = dp(16);
        gap = dp(6);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
        ringPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dp(2));
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    /**
     * Converts dp to pixels for this screen, e.g. 16 dp at density 3 gives 48 px.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * percent from 0 to 100.
     */
    public void setProgress(float progress) {
        // Out-of-range values are clamped, e.g. 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        // The tip text changes the measured width, so a layout pass is needed, not just a redraw.
        requestLayout();
        invalidate();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The +1 covers the fraction lost by the int cast.
        int width = (int) (getPaddingLeft() + ringSize + gap + textPaint.measureText(tipText) + getPaddingRight() + 1);
        // Height is the taller of the ring and the text line, descent minus ascent (ascent is
        // negative).
        int height = (int) (getPaddingTop() + Math.max(ringSize, fm.descent - fm.ascent) + getPaddingBottom() + 1);
        // resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half of it keeps the whole
        // stroke inside the ringSize square.
        float stroke = ringPaint.getStrokeWidth() / 2;
        float top = (getHeight() - ringSize) / 2;
        ring.set(getPaddingLeft() + stroke, top + stroke, getPaddingLeft() + ringSize - stroke, top + ringSize - stroke);
        canvas.drawOval(ring, ringPaint);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent, e.g. 25 gives 90
        // degrees, a quarter turn clockwise.
        canvas.drawArc(ring, -90, progress * 3.6f, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Moves the baseline so the middle between ascent and descent sits on the view's vertical
        // centre.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(tipText, getPaddingLeft() + ringSize + gap, baseline, textPaint);
    }
}
