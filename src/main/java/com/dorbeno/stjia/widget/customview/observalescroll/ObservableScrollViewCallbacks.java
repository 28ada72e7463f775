package com.dorbeno.stjia.widget.customview.observalescroll;

/**
 * Receives scroll and touch events from a Scrollable view. Register it through
 * addScrollViewCallbacks.
 */
public interface ObservableScrollViewCallbacks
{
	/**
	 * Called when the ListView's scroll position changes.
	 *
	 * @param scrollY The ListView's scroll position
	 */
	void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

	/**
	 * Called when the ListView DOWN motion MotionEvent is called.
	 */
	void onDownMotionEvent();

	/**
	 * Called when the ListView UP or CANCEL motion MotionEvent is called.
	 */
	void onUpOrCancelMotionEvent(ScrollState scrollState);

}
