/*
 * Supplies three message-center tabs: blackboard, received comments and notices. Their titles are
 * formatted once, at construction, from the global counters, and the comment count first passes
 * through NumberProcess.showLimitPlus. Titles and fragments sit in two parallel lists, so index i
 * names and selects the same tab.
 */
package com.dorbeno.stjia.ui.fragment.wrapper;

import android.support.v4.app.Fragment;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.manager.business.NumberProcess;
import com.dorbeno.stjia.ui.fragment.BlackBoradFragment;
import com.dorbeno.stjia.ui.fragment.NotifyFragment;
import com.dorbeno.stjia.ui.fragment.ReceviedCommentFragment;
import com.dorbeno.stjia.utils.AndroidUtils;

import java.util.ArrayList;

public class MessageCenterFragmentWrapper implements IFragmentsWrapper {

    private ArrayList<Integer> mNums;
    private ArrayList<String> mTitle = new ArrayList<>();
    private ArrayList<Fragment> mFragment = new ArrayList<>();

    public MessageCenterFragmentWrapper() {
        mTitle.add(AndroidUtils.getString(R.string.msg_center_black_board, String.valueOf(Globals.bulk_num)));
        mTitle.add(AndroidUtils.getString(R.string.msg_center_received_comment, String.valueOf(NumberProcess.showLimitPlus(Globals.comment_num))));
        mTitle.add(AndroidUtils.getString(R.string.msg_center_notice, String.valueOf(Globals.notice_num)));
        mFragment.add(new BlackBoradFragment());
        mFragment.add(new ReceviedCommentFragment());
        mFragment.add(new NotifyFragment());
    }

    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Override
    public String getTitle(int i) {
        // A bracketed count is appended only when mNums is set and its entry for i is above zero.
        // Otherwise the title formatted in the constructor is returned unchanged.
        if (mNums != null && mNums.get(i) > 0) {
            return mTitle.get(i) + " (" + String.valueOf(mNums.get(i)) + ")";
        } else {
            return mTitle.get(i);
        }
    }

    @Override
    public Fragment getFragment(int i) {
        return mFragment.get(i);
    }
}
