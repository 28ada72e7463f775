/*
 * Wraps a header (control) view and a LinearLayout of rows, and lets the rows fold down to their
 * first few entries. setContentAndControlLayout installs both views and sets mRelayout. The next
 * onMeasure then counts the rows: when there are more than mVisibleLine, it shows the control and
 * clips the content to the summed height of the visible rows. Clicks on the control, or calls to
 * show and hide, animate the content height between that clipped height and its full height.
 * isAnimationRunning blocks new toggles until a Handler clears it after duration, and isOpened
 * changes only when an animation reaches its end.
 */
package com.dorbeno.stjia.widget.customview.expandable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorbeno.stjia.R;

/**
 * Expandable layout
 *
 */
public class ExpandableLayout extends RelativeLayout
{
	// Click to open and close
	private FrameLayout controlLayout;

	// Holds the expandable content
	private FrameLayout contentLayout;

	// Open a control time
	private Integer duration;

	/**
	 * The most recently created expand or collapse animation; each toggle replaces it with a new
	 * instance.
	 */
	private Animation animation;

	// Only collapse the need to record the height of several lines
	private int contentHeightCollapsedLine;

	/**
	 * Number of rows kept visible while collapsed, taken from setContentAndControlLayout.
	 */
	private int mVisibleLine;

	// Indicates whether the control has been set open and fold text
	private boolean mRelayout;

	// Judging whether the layout sliding
	private Boolean isAnimationRunning = false;

	// Judge whether the contents of the layout is opened
	private Boolean isOpened = false;

	// Open a close listener
	private OnOpenAndCloseListener mListener;

	public ExpandableLayout(Context context)
	{
		super(context);
	}

	public ExpandableLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs);
	}

	public ExpandableLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@SuppressWarnings("deprecation")
	private void init(Context context, AttributeSet attrs)
	{
		// Inflates into this layout, so rootView is this view and the two frames are found among
		// its children.
		View rootView = inflate(context, R.layout.view_expandable, this);

		controlLayout = (FrameLayout) rootView.findViewById(R.id.view_expandable_controlLayout);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.view_expandable_contentLayout);

		// Read the animation duration
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
		if (!isInEditMode())
		{
			// Styleable index 2 supplies the duration in milliseconds; without it the platform's
			// short animation time is used. In the layout editor none of this block runs, so no
			// click handler is installed.
			duration = typedArray.getInt(2, getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));

			// Set the initial status need to hide
			controlLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);

    	    /* Set the master object of the control clicked the event handler */
			controlLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (!isAnimationRunning)
					{
						if (!isOpened)
						{
							ExpandableLayout.this.expand(contentLayout);
						}
						else
						{
							ExpandableLayout.this.collapse(contentLayout);
						}
						// Set after the animation starts; the delayed reset after duration means a
						// second click within, say, 200 ms of a 200 ms animation is ignored.
						isAnimationRunning = true;
						/* Delay time that the next slide */
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								isAnimationRunning = false;
							}
						}, duration);
					}
				}
			});

			typedArray.recycle();
		}
	}

	/**
	 * 计算
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The row-count pass runs once per setContentAndControlLayout call and only while the
		// content is not GONE; every other measure goes straight to the superclass.
		if (mRelayout && contentLayout.getVisibility() != View.GONE)
		{

			mRelayout = false;
			// The control starts hidden and is shown again only if there are more rows than
			// mVisibleLine, so short content gets no toggle.
			controlLayout.setVisibility(View.GONE);

			// Rows must be measured before their heights are summed below.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Expects the content frame's first child to be the LinearLayout added by
			// setContentAndControlLayout.
			int line = ((LinearLayout) contentLayout.getChildAt(0)).getChildCount();

			if (line > mVisibleLine)
			{
				controlLayout.setVisibility(VISIBLE);
				if (!isOpened)
				{
					contentHeightCollapsedLine = 0;
					for (int i = 0; i < mVisibleLine; i++)
					{
						// Collapsed height is the sum of the first mVisibleLine row heights, e.g.
						// rows of 40 and 50 px with mVisibleLine 2 give 90.
						contentHeightCollapsedLine += ((LinearLayout) contentLayout.getChildAt(0)).getChildAt(i).getMeasuredHeight();
					}
					contentLayout.getLayoutParams().height = contentHeightCollapsedLine;
				}
				else
				{
					contentLayout.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				}
			}
		}
		else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}


	}

	/*********************************************************************************************************************
	 * 先设置内容再设置控制
	 *
	 * @param content
	 * @param control
	 */
	public void setContentAndControlLayout(LinearLayout content, ViewGroup control, int line)
	{
		// mRelayout must be set before requestLayout so the following onMeasure recomputes the
		// collapsed height.
		mVisibleLine = line;
		mRelayout = true;
		content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		contentLayout.addView(content);
		// Content is made visible here because onMeasure skips the row-count pass while it is
		// GONE.
		contentLayout.setVisibility(VISIBLE);


		control.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		controlLayout.addView(control);
		controlLayout.setVisibility(VISIBLE);

		requestLayout();
	}

	/**
	 * 张开
	 *
	 * @param v
	 */
	private void expand(final View v)
	{
		// Measures at the current width with unbounded height to get the full natural height of
		// the content.
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int startHeight = contentHeightCollapsedLine;
		v.getLayoutParams().height = startHeight;
		// targetHeight is the growth, not the final height: full 300 with collapsed 90 gives 210,
		// so at time 0.5 the height is 105 + 90 = 195.
		final int targetHeight = v.getMeasuredHeight() - startHeight;
		v.setVisibility(View.VISIBLE);

		animation = new Animation()
		{
			@Override
			protected void applyTransformation(final float interpolatedTime, final Transformation t)
			{
				if (interpolatedTime == 1)
				{
					isOpened = true;
					if (mListener != null)
					{
						mListener.open();
					}
				}
				// At the end the height becomes WRAP_CONTENT rather than a fixed pixel value, so
				// later content changes are not clipped.
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime + startHeight);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};

		animation.setDuration(duration);
		v.startAnimation(animation);
	}

	/**
	 * 折叠以安装的高度
	 *
	 * @param v
	 */
	private void collapse(final View v)
	{
		// Starts from the current full height; initialHeight is the amount to shrink, e.g. 300 −
		// 90 = 210, ending at 90.
		final int targetHeight = v.getMeasuredHeight();
		final int initialHeight = targetHeight - contentHeightCollapsedLine;

		animation = new Animation()
		{
			@Override
			protected void applyTransformation(final float interpolatedTime, final Transformation t)
			{
				if (interpolatedTime == 1)
				{
					isOpened = false;
					if (mListener != null)
					{
						mListener.close();
					}
				}
				// Ends on a fixed collapsed height, unlike expand, which ends on WRAP_CONTENT.
				v.getLayoutParams().height = targetHeight - (int) (initialHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds()
			{
				return true;
			}
		};

		animation.setDuration(duration);
		v.startAnimation(animation);
	}

	// 判断布局是否打开
	public Boolean isOpened()
	{
		return isOpened;
	}

	// 滑动展示布局
	public void show()
	{
		// Expands from the collapsed height with the same timed guard as a click, but does not
		// check isOpened.
		if (!isAnimationRunning)
		{
			this.expand(contentLayout);
			isAnimationRunning = true;
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					isAnimationRunning = false;
				}
			}, duration);
		}
	}

	// 返回控制布局
	public FrameLayout getHeaderLayout()
	{
		return controlLayout;
	}

	// 返回内容布局
	public FrameLayout getContentLayout()
	{
		return contentLayout;
	}

	// 滑动隐藏
	public void hide()
	{
		// Collapses with the same timed guard as a click, but does not check isOpened.
		if (!isAnimationRunning)
		{
			this.collapse(contentLayout);
			isAnimationRunning = true;
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					isAnimationRunning = false;
				}
			}, duration);
		}
	}

	@Override
	public void setLayoutAnimationListener(final Animation.AnimationListener animationListener)
	{
		// Attaches only to the current animation object; the next toggle builds a new one without
		// this listener.
		animation.setAnimationListener(animationListener);
	}

	public void setOpenCloseListener(OnOpenAndCloseListener listener)
	{
		mListener = listener;
	}

	public interface OnOpenAndCloseListener
	{
		void open(); // 打开

		void close();//关闭
	}


}
