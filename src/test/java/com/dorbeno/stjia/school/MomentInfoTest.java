/*
 * Opens a moment's detail page, whose list has a header at row 0 with the praise and comment
 * counts and comments from row 1, newest first. The tests vote on the moment, comment and vote on
 * comments, delete a comment, and send two comment votes back to back before either answer
 * arrives. Another test opens the received-comments list for the moment's author and checks that
 * it marks those comments read. The first two tests run as user 1002, who already has an up-vote
 * and a comment on moment 1.
 */
package com.dorbeno.stjia.school;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.moment.MomentFragment;
import com.dorbeno.stjia.ui.home.school.moment.MomentInfoActivity;
import com.dorbeno.stjia.ui.home.school.moment.ReceivedCommentActivity;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;

import org.junit.Test;

import standin.backend.Store;

import static com.dorbeno.stjia.school.MomentFeedTest.bubble;
import static com.dorbeno.stjia.school.MomentFeedTest.row;
import static com.dorbeno.stjia.school.MomentFeedTest.text;
import static org.junit.Assert.assertEquals;

/** A moment's detail (comment, votes, delete my comment) and the comments I received. */
public class MomentInfoTest extends AppTest {
    @Test
    public void commentVoteDelete() {
        loggedIn(1002);
        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.school_page)).setCurrentItem(2);
        RecyclerView feed = MomentFragment.getInstance().getView().findViewById(R.id.list);
        waitFor(() -> row(feed, 2) != null);
        // Feed row 2 is the oldest moment, moment 1.
        row(feed, 2).performClick(); // 小明's moment with one comment of mine
        MomentInfoActivity info = (MomentInfoActivity) next(home);
        RecyclerView list = info.findViewById(R.id.list);
        View header = row(list, 0);
        // the moment (votes) and its comments are two requests, answered in any order
        waitFor(() -> row(list, 1) != null && "1".equals(text(header, R.id.tv_comment_num))
                && !text(header, R.id.tv_praise_num).isEmpty());
        assertEquals("2", text(header, R.id.tv_praise_num)); // I already voted it up
        // Switching this user's up-vote to a down-vote moves the total by two, from 2 to 0, and
        // the store keeps praise -1.
        header.findViewById(R.id.iv_down).performClick();
        waitFor(() -> "0".equals(text(header, R.id.tv_praise_num)));
        assertEquals(-1L, backend.store().table("moment_votes").first("fans_id", 1002, "moments_id", 1).get("praise").getAsLong());

        CommentAndReplyKeyboard keyboard = info.findViewById(R.id.keyboard);
        keyboard.getInput().setText("下次带上我");
        keyboard.getPublish().performClick();
        // The new comment sorts above the older one, so it is row 1, and the count goes from 1 to
        // 2.
        waitFor(() -> "2".equals(text(header, R.id.tv_comment_num)) && row(list, 2) != null);
        assertEquals("下次带上我", text(row(list, 1), R.id.tv_content));

        // The older comment is now row 2, and its count goes from 1 to 2.
        row(list, 2).findViewById(R.id.iv_up).performClick(); // vote on the older comment
        waitFor(() -> "2".equals(text(row(list, 2), R.id.tv_praise_num)));

        // Only the user's own comment offers delete in the bubble, and deleting it brings the
        // count back to 1.
        row(list, 1).performLongClick();
        bubble().findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "1".equals(text(header, R.id.tv_comment_num)));
        assertEquals(0, backend.store().table("moment_comments").count("content", "下次带上我"));
    }

    @Test
    public void twoCommentVotesBeforeTheAnswers() {
        loggedIn(1002);
        // A third comment is written straight into the store before the page opens, and is_view 1
        // keeps it out of the unread count.
        backend.store().table("moment_comments").add("moments_id", 1, "fans_id", 1003, "content", "一起练",
                "is_view", 1, "ctime", Store.now());
        // Starts the detail page directly by MOMENT_ID instead of going through the feed.
        MomentInfoActivity info = start(new Intent(context, MomentInfoActivity.class).putExtra(MomentInfoActivity.MOMENT_ID, 1));
        RecyclerView list = info.findViewById(R.id.list);
        waitFor(() -> row(list, 2) != null);
        row(list, 1).findViewById(R.id.iv_up).performClick(); // the new comment, 0 votes
        row(list, 2).findViewById(R.id.iv_up).performClick(); // the older comment, 1 vote; no wait between
        // Each row must end with its own count, 0 to 1 and 1 to 2, so the answer to one vote must
        // not overwrite the other row.
        waitFor(() -> "1".equals(text(row(list, 1), R.id.tv_praise_num)) && "2".equals(text(row(list, 2), R.id.tv_praise_num)));
    }

    @Test
    public void receivedComments() {
        loggedIn(1001);
        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.school_page)).setCurrentItem(2);
        // tv_unRead only becomes visible once unread comments are reported.
        View unread = MomentFragment.getInstance().getView().findViewById(R.id.tv_unRead);
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        unread.performClick();
        ReceivedCommentActivity received = (ReceivedCommentActivity) next(home);
        RecyclerView list = received.findViewById(R.id.list);
        waitFor(() -> row(list, 0) != null);
        assertEquals("跳得真好！", text(row(list, 0), R.id.content));
        // Opening the list marks every comment on moment 1 as viewed on the backend.
        assertEquals(0, backend.store().table("moment_comments").count("moments_id", 1, "is_view", 0));
    }
}
