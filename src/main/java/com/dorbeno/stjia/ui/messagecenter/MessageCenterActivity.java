/*
 * Builds the message center from MessageCenterFragmentWrapper: a ViewPager of the three message
 * pages, tied to a fixed-width TabLayout. When a page is selected, it is told to load through
 * pageSelectLoading. readPosition, called by a page, clears the matching unread count in Globals
 * and rewrites that tab's title with a zero.
 */
package com.dorbeno.stjia.ui.messagecenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.dorbeno.stjia.BaseActivity;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.core.mvp.view.IMessageView;
import com.dorbeno.stjia.ui.fragment.wrapper.MessageCenterFragmentWrapper;
import com.dorbeno.stjia.widget.adapter.TabStateFragmentAdapter;

/**
 * Tabs of blackboard messages, received comments and notices (MessageCenterFragmentWrapper). Each
 * page calls readPosition once its first page has loaded, which zeroes that tab's count.
 */
public class MessageCenterActivity extends BaseActivity {
    /**
     * Kept in a field so readPosition can retitle tabs after setup.
     */
    private TabLayout mTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        supportActionToolbar(true);
        setTitle(R.string.message_center_title);
        mTab = (TabLayout) findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        final MessageCenterFragmentWrapper wrapper = new MessageCenterFragmentWrapper();
        // One wrapper feeds both the adapter and the page listener, which looks pages up through
        // getFragment.
        pager.setAdapter(new TabStateFragmentAdapter(getSupportFragmentManager(), wrapper));
        // The comment and notice pages load when they are first shown.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((IMessageView) wrapper.getFragment(position)).pageSelectLoading();
            }
        });
        mTab.setTabMode(TabLayout.MODE_FIXED);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        mTab.setupWithViewPager(pager);
    }

    /**
     * 0 blackboard, 1 received comments, 2 notices.
     */
    public void readPosition(int position) {
        String title;
        switch (position) {
            case 0:
                Globals.bulk_num = 0;
                title = getString(R.string.msg_center_black_board, "0");
                break;
            case 1:
                Globals.comment_num = 0;
                title = getString(R.string.msg_center_received_comment, "0");
                break;
            case 2:
                Globals.notice_num = 0;
                title = getString(R.string.msg_center_notice, "0");
                break;
            // Any other position leaves counts and titles untouched.
            default:
                return;
        }
        // getTabAt returns null for a position with no tab, and the title update is then skipped.
        TabLayout.Tab tab = mTab.getTabAt(position);
        if (tab != null) {
            tab.setText(title);
        }
    }
}
