/*
 * A two-position toggle drawn straight onto the canvas: a background drawable inset by padding,
 * plus a thumb drawable that follows the finger horizontally. Touch events only store a clamped x
 * and call invalidate. onDraw then picks the anchor nearest that x, reports changes through
 * setCurrentItem, and draws the thumb. Geometry (background bounds, pivot, the two anchors) is
 * built lazily by configure() on a draw while mFirstDraw is set, which happens initially and again
 * after a configuration change. mUpdateFromPosition makes the next draw park the thumb on the
 * selected anchor instead of choosing one by x.
 */
package com.dorbeno.stjia.widget.customview.switchbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorbeno.stjia.R;

public class SwitcherBar extends View
{

	protected Drawable mBackgroundDrawable;
	protected Drawable mSwitcherDrawable;

	/**
	 * Index of the selected anchor, 0 for left or 1 for right; it starts at 0, so selecting 0 on
	 * the first draw fires no callback.
	 */
	protected int mCurrentItem;
	protected int mCurrentX;
	protected int mCurrentY;
	protected int mPivotX;
	protected int mPivotY;
	protected int mAnchorMargin;

	/**
	 * While true, the next onDraw runs configure(), because the size is only known at draw time.
	 */
	protected boolean mFirstDraw = true;
	protected boolean mUpdateFromPosition = false;
	/**
	 * When true, lifting the finger snaps the thumb onto the selected anchor; when false, it stays
	 * where the finger left it.
	 */
	protected boolean mFixPoint = true;

	protected RectF mBackgroundPaddingRect;
	protected int mSwitcherHalfHeight;
	protected int mSwitcherHalfWeight;

	/**
	 * Two {x, y} anchor points, rebuilt by configure(); onDraw indexes them, so configure() must
	 * run before the first selection.
	 */
	protected int[][] mAnchors;

	protected SwitcherListener mListener;

	public SwitcherBar(Context context)
	{
		super(context);
		init(null, 0);
	}

	public SwitcherBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs, 0);
	}

	public SwitcherBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	protected void init(AttributeSet attrs, int defStyle)
	{

		mBackgroundPaddingRect = new RectF();
		if (attrs != null)
		{
			// Attribute indices map as read below: 0 left, 1 right, 2 top and 3 bottom padding, 4
			// background, 5 anchor margin, 6 and 7 thumb half sizes, 8 thumb drawable.
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitcherBar, defStyle, 0);
			mBackgroundPaddingRect.left = a.getDimension(0, 0);
			mBackgroundPaddingRect.top = a.getDimension(2, 0);
			mBackgroundPaddingRect.right = a.getDimension(1, 0);
			mBackgroundPaddingRect.bottom = a.getDimension(3, 0);

			mAnchorMargin = (int) a.getDimension(5, 0);
			// Dividing by 0.2 multiplies by five, so a 10 px attribute gives a half height of 50
			// px and a 100 px tall thumb.
			mSwitcherHalfHeight = (int) (a.getDimension(6, 0) / 0.2f);
			mSwitcherHalfWeight = (int) (a.getDimension(7, 0) / 0.2f);

			mBackgroundDrawable = a.getDrawable(4);
			mSwitcherDrawable = a.getDrawable(8);
			a.recycle();
		}
	}

	protected void configure()
	{
		Rect bounds = new Rect((int) mBackgroundPaddingRect.left, (int) mBackgroundPaddingRect.top, (int) (getWidth() - mBackgroundPaddingRect.right), (int) (getHeight() - mBackgroundPaddingRect.bottom));
		if (mBackgroundDrawable != null)
		{
			mBackgroundDrawable.setBounds(bounds);
		}

		// Compute pivot point
		mCurrentX = mPivotX = getWidth() / 2;
		mCurrentY = mPivotY = getHeight() / 2;

		// Both anchors sit on the vertical centre, inset by mAnchorMargin from each side; with
		// width 200 and margin 20 they are at x 20 and x 180.
		mAnchors = new int[2][2];
		mAnchors[0][0] = mAnchorMargin;
		mAnchors[0][1] = mPivotY;

		mAnchors[1][0] = getWidth() - mAnchorMargin;
		mAnchors[1][1] = mPivotY;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (mFirstDraw)
		{
			configure();
		}

		if (mBackgroundDrawable != null)
		{
			mBackgroundDrawable.draw(canvas);
		}

		// The layout preview gets only the background, since no touch state exists there.
		if (isInEditMode())
		{
			return;
		}

		if (!mUpdateFromPosition)
		{
			// Find nearest anchor
			int nearest = 0;
			int value = Integer.MAX_VALUE;
			// Strict comparison sends ties to index 0: with anchors at 20 and 180, an x of 100 is
			// 80 from both and picks the left anchor.
			for (int i = 0; i < 2; i++)
			{
				int distance = Math.abs(mAnchors[i][0] - mCurrentX);
				if (value > distance)
				{
					value = distance;
					nearest = i;
				}
			}

			setCurrentItem(nearest);
		}
		else
		{
			// One-shot flag; it is cleared here so that later draws go back to choosing by x.
			mUpdateFromPosition = false;

			mCurrentX = mAnchors[mCurrentItem][0];
			mCurrentY = mAnchors[mCurrentItem][1];
		}

		// The thumb is centred on the current point, for example x 180 with half width 25 gives
		// left 155 and right 205.
		mSwitcherDrawable.setBounds(mCurrentX - mSwitcherHalfWeight, mCurrentY - mSwitcherHalfHeight, mCurrentX + mSwitcherHalfWeight, mCurrentY + mSwitcherHalfHeight);
		mSwitcherDrawable.draw(canvas);

		setFirstDraw(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		@SuppressWarnings("UnnecessaryLocalVariable")
		boolean consumed = true;

		mCurrentX = getNormalizedX(event);

		final int action = event.getAction();
		// Only a finger lift, with snapping enabled, asks the next draw to park the thumb on the
		// selected anchor.
		mUpdateFromPosition = mFixPoint && action == MotionEvent.ACTION_UP;

		// Each event redraws, and onDraw is where the selection is actually decided.
		invalidate();

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			// Down and up are consumed here; other actions, such as moves, fall back to View's
			// default handling for the return value.
			consumed = super.onTouchEvent(event);
			break;
		}
		return consumed;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The size may change, so bounds and anchors are rebuilt on the next draw, and the thumb
		// is placed back on the selected anchor.
		setFirstDraw(true);
		mUpdateFromPosition = true;
	}

	protected int getNormalizedX(MotionEvent event)
	{
		// Clamps x to [half width, width - half width] so the thumb never leaves the view: with
		// width 200 and half width 25, x -10 becomes 25 and x 300 becomes 175.
		return Math.min(Math.max((int) event.getX(), mSwitcherHalfWeight), getWidth() - mSwitcherHalfWeight);
	}

	public interface SwitcherListener
	{
		// Called when a position has been selected
		void onPositionSelected(int index);
	}

	protected void setCurrentItem(int position)
	{
		// The listener hears only real changes, so repeated draws on the same anchor stay silent.
		if (mCurrentItem != position && mListener != null)
		{
			mListener.onPositionSelected(position);
		}

		mCurrentItem = position;
	}

	public void setFirstDraw(boolean firstDraw)
	{
		mFirstDraw = firstDraw;
	}
}
