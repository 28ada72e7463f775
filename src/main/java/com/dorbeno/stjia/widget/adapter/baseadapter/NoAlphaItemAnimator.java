package com.dorbeno.stjia.widget.adapter.baseadapter;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Changed rows are redrawn in place, without the cross-fade that makes them blink.
 */
public class NoAlphaItemAnimator extends DefaultItemAnimator {
    public NoAlphaItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
