/*
 * A TextView whose text is assembled from Piece runs, each with an optional colour, relative size
 * and click action. Callers add pieces, then call display(), which joins all collected pieces into
 * one SpannableStringBuilder with spans over each piece's range and sets it as the text. Pieces
 * accumulate until reset(), so adding more and displaying again shows the old pieces followed by
 * the new ones.
 */
package com.dorbeno.stjia.widget.customview.babushkatext;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView built from styled pieces. Pieces are collected by addPiece and shown only by
 * display(); reset() drops them and clears the text, for recycled rows.
 */
public class BabushkaText extends TextView {

    /**
     * Kept between display() calls; only reset() empties it.
     */
    private final List<Piece> mPieces = new ArrayList<>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    public void reset() {
        mPieces.clear();
        setText("");
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean clickable = false;
        for (final Piece piece : mPieces) {
            // start and end bracket exactly this piece's characters, so its spans never cover its
            // neighbours. For example, pieces "ab" and "cde" get the ranges 0–2 and 2–5.
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            if (piece.textColor != null) {
                builder.setSpan(new ForegroundColorSpan(piece.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 1f is the Builder's default and means the normal size, so no span is added.
            if (piece.textSizeRelative != 1f) {
                builder.setSpan(new RelativeSizeSpan(piece.textSizeRelative), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (piece.onClickListener != null) {
                clickable = true;
                // The span keeps the final piece and calls its listener when the range is tapped.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        piece.onClickListener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // keeps the piece's colour, without the link underline
                        if (piece.textColor != null) {
                            ds.setColor(piece.textColor);
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // ClickableSpan gets taps only with LinkMovementMethod, and the transparent highlight
        // hides the pressed background. A later display() without clickable pieces leaves both
        // settings as they are.
        if (clickable) {
            setMovementMethod(LinkMovementMethod.getInstance());
            setHighlightColor(Color.TRANSPARENT);
        }
        // Replaces any previous text in one call.
        setText(builder);
    }

    /**
     * One run of text with its colour, relative size and click action.
     */
    public static class Piece {
        private final String text;
        /**
         * Null means no colour span, so the TextView's own text colour shows.
         */
        private final Integer textColor;
        private final float textSizeRelative;
        private final View.OnClickListener onClickListener;

        private Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
            textSizeRelative = builder.textSizeRelative;
            onClickListener = builder.onClickListener;
        }

        public static class Builder {
            private final String text;
            private Integer textColor;
            /**
             * 1f keeps the text size; 1.5f, for example, draws the piece at one and a half times
             * the view's size.
             */
            private float textSizeRelative = 1f;
            private View.OnClickListener onClickListener;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textColor(int textColor) {
                this.textColor = textColor;
                return this;
            }

            public Builder textSizeRelative(float textSizeRelative) {
                this.textSizeRelative = textSizeRelative;
                return this;
            }

            public Builder clickable(View.OnClickListener onClickListener) {
                this.onClickListener = onClickListener;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
