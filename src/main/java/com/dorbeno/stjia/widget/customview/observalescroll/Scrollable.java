package com.dorbeno.stjia.widget.customview.observalescroll;

import android.view.ViewGroup;

/**
 * A view that reports vertical scrolling to any number of registered callbacks. Prefer
 * addScrollViewCallbacks to the deprecated single setter. The interception ViewGroup lets an outer
 * layout take over touches that start inside this view, for example to expand or collapse a
 * header.
 */
public interface Scrollable
{
	/**
	 * Sets a scroll listener that is called
	 * when view's scroll position is changed.<br>
	 * ScrollCallback is called when the user is scrolling the view.<br>
	 *
	 * @param callback the callback that is called when the view is scrolled.
	 * @deprecated Use {@link #addScrollViewCallbacks} instead.
	 */
	@Deprecated
	void setScrollViewCallbacks(ObservableScrollViewCallbacks callback);

	/**
	 * Add a scroll listener that is called
	 * when view's scroll position is changed.<br>
	 * ScrollCallback is called when the user is scrolling the view.<br>
	 *
	 * @param callback the callback that is called when the view is scrolled.
	 */
	void addScrollViewCallbacks(ObservableScrollViewCallbacks callback);

	/**
	 * Remove a scroll listener
	 *
	 * @param callback the callback that is called when the view is scrolled.
	 */
	void removeScrollViewCallbacks(ObservableScrollViewCallbacks callback);

	/**
	 * Remove all scroll listener
	 */
	void clearScrollViewCallbacks();

	/**
	 * Returns the scroll position that the view is currently positioned at.
	 *
	 * @return current scroll Y position.
	 */
	int getCurrentScrollY();

	/**
	 * Scrolls the view to an absolute y.
	 *
	 * @param y position to scroll to.
	 */
	void scrollVerticallyTo(int y);

	/**
	 * Set a view group that can receive touch events to intercept them.
	 * For example, when a touch event occurs within your Scrollable,
	 * you can intercept it so that the header can expand or
	 * collapse accordingly.
	 *
	 * @param viewGroup The ViewGroup that can receive touch events.
	 */
	void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
