// Stand-in for XhsEmoticonsKeyboard's emoticon panel: pages of emoticons (a ViewPager over a
// PageSetAdapter) with the page dots, kept in step.
package sj.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import sj.keyboard.adapter.PageSetAdapter;

public class EmoticonsFuncView extends LinearLayout {
    private final ViewPager pager;
    private final EmoticonsIndicatorView indicator;
    private PageSetAdapter adapter;

    public EmoticonsFuncView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        indicator = new EmoticonsIndicatorView(context, null);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setIndicator(adapter.getCount(), position);
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        indicator.setIndicator(adapter.getCount(), 0);
    }
}
