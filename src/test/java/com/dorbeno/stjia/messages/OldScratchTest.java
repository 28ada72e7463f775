package com.dorbeno.stjia.messages;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.messagecenter.MessageCenterActivity;
import com.dorbeno.stjia.ui.messagecenter.ReplyCommentActivity;

import org.junit.Test;

public class OldScratchTest extends AppTest {
    @Test
    public void open() {
        loggedIn(1001);
        MessageCenterActivity c = start(MessageCenterActivity.class);
        ViewPager p = c.findViewById(R.id.pager);
        for (int i = 0; i < 3; i++) {
            p.setCurrentItem(i);
            idle();
            int n = i;
            try { waitFor(() -> MessagesTest.texts(c).size() > 6); } catch (AssertionError e) { }
            System.out.println("TAB " + i + " " + MessagesTest.texts(c));
        }
        Activity r = start(new Intent(context, ReplyCommentActivity.class).putExtra("replyId", 1).putExtra("objId", 1).putExtra("replyType", 1).putExtra("inputHint", "回复"));
        System.out.println("REPLY " + MessagesTest.texts(r));
    }
}
