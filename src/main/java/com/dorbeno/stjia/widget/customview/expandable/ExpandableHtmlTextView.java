package com.dorbeno.stjia.widget.customview.expandable;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

/**
 * ExpandableTextView1 for one HTML text (a league's introduction), shown collapsed first.
 */
public class ExpandableHtmlTextView extends ExpandableTextView1 {

    public ExpandableHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String html) {
        show(Html.fromHtml(html), false);
    }
}
