// Stand-in for XhsEmoticonsKeyboard's emoticon panel: pages of emoticons (a ViewPager over a
// PageSetAdapter) with the page dots of the current set and the tool bar of sets, kept in step.
package sj.keyboard.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adapter.PageSetAdapter;
import sj.keyboard.data.EmoticonPageSetEntity;

public class EmoticonsFuncView extends LinearLayout {
    private final ViewPager pager;
    private final EmoticonsIndicatorView indicator;
    private final EmoticonsToolBarView toolBar;
    private PageSetAdapter adapter;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pager = new ViewPager(context);
        indicator = new EmoticonsIndicatorView(context, null);
        toolBar = new EmoticonsToolBarView(context, null);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(indicator, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(toolBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        toolBar.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int index) {
                pager.setCurrentItem(adapter.getSetStartPosition(index));
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        List<String> names = new ArrayList<>();
        for (EmoticonPageSetEntity<?> pageSet : adapter.getPageSetEntityList()) {
            names.add(pageSet.getName());
        }
        toolBar.setItems(names);
        showPosition(0);
    }

    private void showPosition(int position) {
        if (adapter.getCount() == 0) {
            return;
        }
        int setIndex = adapter.getSetIndex(position);
        indicator.setIndicator(adapter.getPageSetEntityList().get(setIndex).getPageCount(),
                position - adapter.getSetStartPosition(setIndex));
        toolBar.setSelected(setIndex);
    }
}
