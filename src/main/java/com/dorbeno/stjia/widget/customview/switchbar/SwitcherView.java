/*
 * A slide-to-open control that inflates a layout holding a label and a thumb image. moveOpen
 * animates the thumb from the left edge to the right end while fading the label out. When that
 * finishes it calls the listener's onOpen and, after 500 ms, snaps everything back with reset.
 * resetWithAnimation instead animates the thumb and label back from wherever they currently are.
 */
package com.dorbeno.stjia.widget.customview.switchbar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.utils.UiUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class SwitcherView extends RelativeLayout
{
	@Bind(R.id.tv_tag)
	TextView tvTag;
	@Bind(R.id.iv_switcher)
	ImageView ivSwitcher;

	protected float destX;
	private float mLastMotionX;
	private boolean mIsDragging;
	private final int duration = 300;

	private SwitcherListener mListener;

	public SwitcherView(Context context)
	{
		super(context);
		init(context);
	}

	public SwitcherView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public SwitcherView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context)
	{
		// The layout is inflated into this view itself, so the lookups below find its children
		// directly.
		LayoutInflater.from(context).inflate(R.layout.view_record_switcher, this);

		tvTag = UiUtils.find(this, R.id.tv_tag);
		ivSwitcher = UiUtils.find(this, R.id.iv_switcher);

	}

	public void moveOpen()
	{
		// The end value, container width minus thumb width, lines the thumb's right edge up with
		// the container's right edge; the start is always 0, whatever the current position.
		ObjectAnimator animator = ObjectAnimator
				.ofFloat(ivSwitcher,"X",0f,getWidth()-ivSwitcher.getWidth())
				.setDuration(duration);
		animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (mListener!=null)mListener.onOpen();
						// 延迟复原
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								reset();
							}
						},500);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
		animator.start();
		ObjectAnimator.ofFloat(tvTag,"alpha",1f,0f).setDuration(duration).start();
	}

	public void reset()
	{
		// Restores the start state instantly, with no animation.
		ivSwitcher.setX(0f);
		tvTag.setAlpha(1f);
	}
	public void resetWithAnimation()
	{
		// Both animations start from the current values, so a partly moved thumb or partly faded
		// label returns smoothly.
		ObjectAnimator.ofFloat(ivSwitcher,"X",ivSwitcher.getX(),0f).setDuration(duration).start();
		ObjectAnimator.ofFloat(tvTag,"alpha",tvTag.getAlpha(),1f).setDuration(duration).start();
	}

	public void setSwitchListener(SwitcherListener listener){
		mListener = listener;
	}
	public interface SwitcherListener{
		void onOpen();
	}
}
