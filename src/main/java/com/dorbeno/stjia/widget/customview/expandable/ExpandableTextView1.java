/*
 * A content view and a toggle view are stacked vertically in code. setText records the caller's
 * state array and row, then show sets the text in the saved state. A click flips the flag, writes
 * it back to that same array slot and reapplies the line limit and label.
 */
package com.dorbeno.stjia.widget.customview.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbeno.stjia.R;

/**
 * Text shown collapsed to COLLAPSED_LINES lines, with a "more"/"pack up" toggle under it when it is
 * longer. In a list the expanded state of each position is kept in the caller's
 * SparseBooleanArray (true = expanded), so recycled rows show the right state.
 */
public class ExpandableTextView1 extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 4;

    private final TextView mTvContent;
    private final TextView mTvToggle;
    private boolean mExpanded;
    /**
     * Stays null when only show is called, as ExpandableHtmlTextView does, so there a click
     * changes mExpanded alone.
     */
    private SparseBooleanArray mExpandStates;
    private int mPosition;

    public ExpandableTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvContent = new TextView(context);
        mTvToggle = new TextView(context);
        mTvToggle.setTextColor(getResources().getColor(R.color.blue));
        mTvToggle.setOnClickListener(this);
        addView(mTvContent);
        addView(mTvToggle);
    }

    public void setText(String text, SparseBooleanArray expandStates, int position) {
        mExpandStates = expandStates;
        mPosition = position;
        // A position never stored reads as collapsed.
        show(text, expandStates.get(position, false));
    }

    protected void show(CharSequence text, boolean expanded) {
        mTvContent.setText(text);
        mExpanded = expanded;
        // Hidden first so a recycled row whose old text needed the toggle loses it; the posted
        // check shows it again only after the new text is laid out and exceeds four lines.
        mTvToggle.setVisibility(GONE);
        applyState();
        mTvContent.post(new Runnable() {
            @Override
            public void run() {
                if (mTvContent.getLineCount() > COLLAPSED_LINES) {
                    mTvToggle.setVisibility(VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        mExpanded = !mExpanded;
        if (mExpandStates != null) {
            mExpandStates.put(mPosition, mExpanded);
        }
        applyState();
    }

    private void applyState() {
        // Integer.MAX_VALUE lifts the limit while expanded.
        mTvContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mTvToggle.setText(mExpanded ? R.string.pack_up : R.string.more);
    }
}
