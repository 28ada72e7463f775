/*
 * A horizontal carousel whose children are supplied through setChildViews. Every scroll change
 * rescales each visible child by its distance from the viewport centre, fades the child's iv_bg,
 * and records the child spanning the centre as centerView, notifying the listener. Touch handling
 * intercepts once a horizontal drag passes the slop and scrolls by finger delta. On release, the
 * fling velocity chooses the current, previous or next child as the target. Either an
 * ObjectAnimator or a Rebound spring, per ANIM_TYPE, then scrolls there, and both routes go
 * through scrollTo, which drives onScrollChanged and the zoom again.
 */
package com.dorbeno.stjia.widget.customview.zoomhorizontalscroll;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.AndroidUtils;
import com.dorbeno.stjia.utils.T;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class ZoomScrollView extends HorizontalScrollView
{

	public static final int NORMAL_ANIM = 0;
	public static final int REBOUND_ANIM = 1;
	private static final int DEFAULT_DURATION = 300;

	private ViewGroup parentScroll;
	private View[] mChildViews;
	// Set once the listener has been told about a laid-out centre child; after that, onLayout
	// stops repositioning pivots and rescaling.
	private boolean isInitSuccess;

	private int mWidth;
	private int mViewWidth;
	private float mTouchSlop;
	private boolean mIsDragging;
	private float mLastMotionX;
	private float mLastMotionY;
	// Scroll x mirrored from onScrollChanged; drags and animations start from it.
	private int mCurrentScrollX;
	private int mCurrentScrollXEnd;
	private int mMaxVelocity;

	private OnScrollChangeListener mScrollChangeListener;
	private ObjectAnimator scrollAnimator;
	private VelocityTracker mVelocityTracker;
	private Spring mSpring;

	private boolean doReboundAnim = false;
	private int dstScrollX;
	private int beginScrollX;
	private int scrollDx;

	private int childCount = 0;
	private int ANIM_TYPE = 0;

	// Zoom In/Out
	/** 居中视图 */
	private View centerView;
	private int centerViewIndex;
	private int viewLeft;
	private int viewRight;
	private float windowCenterX;
	private int scrollViewCenterX;
	// A child whose centre is within this distance of the viewport centre is scaled and faded by
	// how close it is; beyond it, the minimums apply.
	private int changedWidth = AndroidUtils.dip2Px(108);
	// Minimum scale and background alpha, used at or beyond changedWidth.
	private final float SCALE = 0.7f;
	private final float ALPHA = 0.2f;

	public ZoomScrollView(Context context)
	{
		this(context, null);
	}

	public ZoomScrollView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ZoomScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		setLayerType(View.LAYER_TYPE_HARDWARE, null);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaxVelocity = configuration.getScaledMaximumFlingVelocity();

		// Animates through the scrollAnim property, whose setter calls scrollTo; the 0 to 0 values
		// are placeholders replaced in startScrollAnim.
		scrollAnimator = ObjectAnimator.ofInt(this, scrollAnim, 0, 0);
		scrollAnimator.setDuration(DEFAULT_DURATION);
		scrollAnimator.setInterpolator(new DecelerateInterpolator());
		scrollAnimator.addListener(new Animator.AnimatorListener()
		{

			@Override
			public void onAnimationStart(Animator arg0)
			{
			}

			@Override
			public void onAnimationRepeat(Animator arg0)
			{
			}

			@Override
			public void onAnimationEnd(Animator arg0)
			{
			}

			@Override
			public void onAnimationCancel(Animator arg0)
			{
			}
		});

		mVelocityTracker = VelocityTracker.obtain();

		SpringSystem springSystem = SpringSystem.create();
		mSpring = springSystem.createSpring();
		// Rebound config with tension 70 and friction 9.
		SpringConfig config = new SpringConfig(70, 9);
		mSpring.setSpringConfig(config);
		mSpring.setCurrentValue(0);
		mSpring.addListener(new SimpleSpringListener()
		{
			@Override
			public void onSpringUpdate(Spring spring)
			{
				if (doReboundAnim)
				{
					// The spring runs from 0 to 1 and scrollDx is begin minus target, so at 1 the
					// scroll equals dstScrollX. For example, begin 500 and target 300 give
					// scrollDx 200, so a value of 0.5 scrolls to 400 and overshoot past 1 goes
					// below 300.
					int currentX = -(int) (spring.getCurrentValue() * scrollDx) + beginScrollX;
					if (currentX > 0 && (mWidth + currentX) < computeHorizontalScrollRange())
					{
						scrollTo(currentX, 0);
					}
					else
					{
						// Reaching the left edge, or the end of the scroll range, ends the
						// rebound; this last position is still applied, but further spring updates
						// are ignored.
						doReboundAnim = false;
						scrollTo(currentX, 0);
					}
				}
			}
		});
	}

	private boolean onDownAllowDrag(float x, float y)
	{
		return true;
	}

	private void stopScrolling()
	{
		if (scrollAnimator.isRunning())
		{
			scrollAnimator.cancel();
		}
	}

	private boolean checkTouchSlop(float deltaX, float deltaY)
	{
		// Starts a drag only when horizontal travel exceeds the system slop and outweighs vertical
		// travel.
		return Math.abs(deltaX) > mTouchSlop && Math.abs(deltaX) > Math.abs(deltaY);
	}

	private boolean onMoveAllowDrag(float deltaX, float deltaY)
	{
		return (Math.abs(deltaX) > Math.abs(deltaY));
	}

	private void onMoveEvent(float deltaX, float deltaY)
	{
		int distance = (int) deltaX;
		// The scroll is relative to the mirrored mCurrentScrollX, so a finger moving right by 30
		// px scrolls content 30 px toward the start.
		scrollTo(mCurrentScrollX - distance, 0);
	}

	private boolean isFirstVisible = false;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		T.i("================= onScrollChanged ====================");
		mCurrentScrollX = l;
		mCurrentScrollXEnd = mCurrentScrollX + mWidth;
		setVisibleChildZoom();
	}

	Property<ZoomScrollView, Integer> scrollAnim = new Property<ZoomScrollView, Integer>(Integer.class, "mCurrentScrollX")
									{

										@Override
										public Integer get(ZoomScrollView object)
										{
											return object.mCurrentScrollX;
										}

										@Override
										public void set(ZoomScrollView object, Integer value)
										{
											object.scrollTo(value, 0);
										}
									};

	// Two children qualify: one with either edge inside the viewport, and as the centre view, one
	// that spans the viewport centre, boundaries included.
	private void setVisibleChildZoom()
	{
		isFirstVisible = false;
		T.i("================>  mCurrentScrollX = " + mCurrentScrollX);
		T.i("================>  mCurrentScrollXEnd = " + mCurrentScrollXEnd);
		scrollViewCenterX = (mCurrentScrollX + mCurrentScrollXEnd) / 2;
		T.i("================>  scrollViewCenterX = " + scrollViewCenterX);

		windowCenterX = mCurrentScrollX + (mWidth) / 2;
		T.i("================>  windowCenterX = " + windowCenterX);
		boolean isViewInit;
		for (int i = 0; i < childCount; i++)
		{
			viewLeft = mChildViews[i].getLeft();
			T.i("================>  viewLeft = " + viewLeft);
			viewRight = mChildViews[i].getRight();
			T.i("================>  viewRight = " + viewRight);

			int w = viewRight - viewLeft;
			if (w == 0)
			{
				isViewInit = false;
			}
			else
			{
				isViewInit = true;
			}
			
			// A child counts as visible when its left or right edge falls inside the viewport.
			if (((mCurrentScrollX <= viewLeft) && (mCurrentScrollXEnd >= viewLeft)) || ((mCurrentScrollX <= viewRight) && (mCurrentScrollXEnd >= viewRight)))
			{
				T.i("================> true ");
				isFirstVisible = true;
				T.i("================> changedWidth " + changedWidth);
				// 距离缩放中心的距离
				double dx;
				float sx = 0;
				float sa = 0;
				if (Math.abs(((viewLeft + viewRight) / 2) - scrollViewCenterX) <= changedWidth)
				{
					//距离比率
					dx = 1.0d - (Math.abs(((viewLeft + viewRight) / 2.0d) - scrollViewCenterX) / changedWidth);
					// With changedWidth 300 px and a child centre 150 px from the viewport centre,
					// dx is 0.5, scale 0.85 and alpha 0.6; at distance 0 both reach 1.
					sx = (float) (SCALE + (1.0f - SCALE) * dx);
					sa = (float) (ALPHA + (1.0f - ALPHA) * dx);
				}
				else
				{
					sx = SCALE;
					sa = ALPHA;
				}

				// 设置缩放
				mChildViews[i].setScaleX(sx);
				mChildViews[i].setScaleY(sx);
				// 设置背景透明度
				mChildViews[i].findViewById(R.id.iv_bg).setAlpha(sa);

				// 记录居中视图
				if (!(viewLeft > windowCenterX || viewRight < windowCenterX))
				{
					if (centerView != mChildViews[i])
					{
						centerView = mChildViews[i];
						centerViewIndex = i;
						// A zero-width child is not yet laid out, so it can become centerView
						// without notifying the listener or marking init done.
						if (mScrollChangeListener != null && isViewInit)
						{
							isInitSuccess = true;
							mScrollChangeListener.OnScrollChange(i);
						}
					}
				}
			}
			else
			{
				if (isFirstVisible)
				{
					// Once a visible run has ended, the remaining children are skipped, which
					// relies on mChildViews being in left-to-right order.
					break;
				}
			}
		}
		
		// 找不到centerView时重新布局子视图
		if (centerView != null)
		{
			T.i("==================> find find find center view");
		}
		else
		{
			for (int i = 0; i < childCount; i++)
			{
				mChildViews[i].requestLayout();
			}
			T.i("==================> can`t find center view");
		}
	}

	private void startReboundAnim()
	{
		// scrollDx and beginScrollX feed the spring listener's formula; the spring is reset to 0
		// before the end is set, so each release runs the full 0 to 1 sweep.
		scrollDx = mCurrentScrollX - dstScrollX;
		beginScrollX = mCurrentScrollX;
		mSpring.setCurrentValue(0);
		doReboundAnim = true;
		mSpring.setEndValue(1);

	}

	private void stopReboundAnim()
	{
		// Clearing the flag first means any further spring callbacks no longer move the scroll.
		doReboundAnim = false;
		double stopValue = mSpring.getCurrentValue();
		mSpring.setCurrentValue(stopValue);
	}

	private void startScrollAnim()
	{
		scrollAnimator.setIntValues(mCurrentScrollX, dstScrollX);
		scrollAnimator.start();
	}

	private void onActionUp()
	{
		// Velocity is in pixels per second, capped at the system fling maximum, and is cleared so
		// the next gesture starts fresh.
		mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
		int initialVelocity = (int) mVelocityTracker.getXVelocity();
		mVelocityTracker.clear();
		// Without a centre child there is no target, so the view stays wherever the finger left
		// it.
		if (centerView == null)
		{
			return;
		}
		calcScrollDst(initialVelocity);

		if (ANIM_TYPE == NORMAL_ANIM)
		{
			startScrollAnim();
		}
		else
		{
			startReboundAnim();
		}
	}

	/**
	 * calculate the right dst to scroll
	 */
	private void calcScrollDst(int initialVelocity)
	{ // velocity less than 300 means not a fling event
		// Each target scroll puts a child's centre on the viewport centre: a child at left 400
		// with width 200 in a 600 px wide view gives 400 + 100 - 300 = 200.
		if (Math.abs(initialVelocity) < 300)
		{
			dstScrollX = centerView.getLeft() + (centerView.getWidth() / 2) - (mWidth) / 2;
		}
		else if (initialVelocity > 0)
		{// fing right
			// Positive velocity means the finger moved right, so the previous child is the target;
			// the first child stays put.
			if (centerViewIndex >= 1)
			{
				// this is mean the centerview is not the left first one
				dstScrollX = mChildViews[centerViewIndex - 1].getLeft() + (mChildViews[centerViewIndex - 1].getWidth() / 2) - (mWidth) / 2;

			}
			else
			{
				dstScrollX = centerView.getLeft() + (centerView.getWidth() / 2) - (mWidth) / 2;
			}
		}
		else
		{// fling left
			// Negative velocity targets the next child; the last child stays put.
			if (centerViewIndex <= (childCount - 2))
			{
				// this is mean the centerview is not the last one
				dstScrollX = mChildViews[centerViewIndex + 1].getLeft() + (mChildViews[centerViewIndex + 1].getWidth() / 2) - (mWidth) / 2;
			}
			else
			{
				dstScrollX = centerView.getLeft() + (centerView.getWidth() / 2) - (mWidth) / 2;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);

		T.i("======================================================> OnLayout");
		// After the first centre notification, later layouts leave pivots and zoom untouched.
		if (isInitSuccess)
		{
			return;
		}

		mWidth = this.getWidth();
		if (mWidth == 0 || mChildViews == null)
		{
			return;
		}

		// The first child's width becomes the step used by smoothScrollViewToIndex.
		mViewWidth = mChildViews[0].getWidth();
		// 将缩放中心设为视图中心
		for (int i = 0; i < childCount; i++)
		{
			View view = mChildViews[i];
			// Scaling about each child's centre keeps shrunken children centred in their slots.
			view.setPivotX(view.getWidth() / 2);
			view.setPivotY(view.getHeight() / 2);
		}

		mCurrentScrollX = this.getScrollX();
		mCurrentScrollXEnd = mCurrentScrollX + mWidth;
		setVisibleChildZoom();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mLastMotionY = ev.getY();

			if (onDownAllowDrag(mLastMotionX, mLastMotionY))
			{
				if (parentScroll != null)
				{
					// Keeps an outer scrolling parent from taking over while this view tracks the
					// gesture, and any running settle animation is halted.
					parentScroll.requestDisallowInterceptTouchEvent(true);
				}
				mIsDragging = false;

				if (ANIM_TYPE == NORMAL_ANIM)
				{
					stopScrolling();
				}
				else
				{
					stopReboundAnim();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			if (parentScroll != null)
			{
				parentScroll.requestDisallowInterceptTouchEvent(false);
			}
			mIsDragging = false;
			// Releasing the parent and settling also happen here, because an up event may arrive
			// before any drag was intercepted.
			onActionUp();

			break;

		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();

			boolean xMoved = checkTouchSlop(x - mLastMotionX, y - mLastMotionY);
			if (xMoved)
			{
				mIsDragging = true;
				mLastMotionX = x;
				mLastMotionY = y;
			}
			break;
		}

		// Returning true once a drag starts sends the rest of the gesture to onTouchEvent.
		return mIsDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Velocity is tracked only here, so onActionUp sees the moves this view actually handled.
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_UP:
			mIsDragging = false;
			onActionUp();
			break;

		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			onMoveEvent(x - mLastMotionX, y - mLastMotionY);

			mLastMotionX = x;
			mLastMotionY = y;
			break;
		}
		return true;
	}

	// Must be called before layout; every child needs a descendant with id iv_bg, since the zoom
	// looks it up.
	public void setChildViews(View[] views)
	{
		mChildViews = views;
		childCount = mChildViews.length;
	}

	public void setParentScroll(ViewGroup parent)
	{
		parentScroll = parent;
	}

	public void setScrollChangeListener(OnScrollChangeListener scrollChangeListener)
	{
		mScrollChangeListener = scrollChangeListener;
	}

	public void setAnimType(int animType)
	{
		// Any value other than the two constants is rejected with an IllegalArgumentException.
		if (animType != NORMAL_ANIM && animType != REBOUND_ANIM)
		{
			throw new IllegalArgumentException("animType should be NORMAL_ANIM or REBOUND_ANIM");
		}

		ANIM_TYPE = animType;
	}

	public void smoothScrollViewToIndex(int index)
	{
		if (index < 0 || index > mChildViews.length)
		{
			return;
		}
		// Assumes equal-width children, using the first child's width recorded in onLayout: index
		// 3 with 200 px children scrolls to 600.
		smoothScrollTo(mViewWidth * index, 0);
	}

	public interface OnScrollChangeListener
	{
		/**
		 * Receives the index in mChildViews of the new centre child.
		 */
		void OnScrollChange(int index);
	}
}
