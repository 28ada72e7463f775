/*
 * Scroll states a callback receives on touch up or cancel.
 */
package com.dorbeno.stjia.widget.customview.observalescroll;

public enum ScrollState
{
	STOP, UP, DOWN
}
