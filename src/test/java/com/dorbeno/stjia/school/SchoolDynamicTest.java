package com.dorbeno.stjia.school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.dynamic.NoticeListActivity;
import com.dorbeno.stjia.ui.home.school.dynamic.SchoolDynamicFragment;
import com.dorbeno.stjia.ui.login.LoginActivity;

import org.junit.Test;

import static com.dorbeno.stjia.school.MomentFeedTest.row;
import static com.dorbeno.stjia.school.MomentFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The school dynamics (all, then the people and clubs I follow) and the announcements. */
public class SchoolDynamicTest extends AppTest {
    @Test
    public void feedAttentionAndNotices() {
        loggedIn(1002);
        HomeActivity home = start(HomeActivity.class);
        View page = SchoolDynamicFragment.getInstance().getView();
        RecyclerView list = page.findViewById(R.id.list);
        TextView notice = page.findViewById(R.id.tv_notice_content);
        View tip = page.findViewById(R.id.tv_attention_tip);
        // the dynamics, the announcement and the attention sign are three requests, answered in any order
        waitFor(() -> list.getAdapter().getItemCount() == 7 && notice.length() > 0 && tip.getVisibility() == View.VISIBLE);
        assertEquals("本周三至周五在文体中心举行社团招新，请各社团做好准备。", notice.getText().toString());
        assertEquals("小明", text(row(list, 1), R.id.tv_nickname)); // newest: 小明 applied for 街舞大赛

        page.findViewById(R.id.rl_my_attention).performClick();
        // 华华 follows 小明 and is in 街舞社 and 篮球协会: all but his own two dynamics
        waitFor(() -> list.getAdapter().getItemCount() == 5);

        page.findViewById(R.id.rl_notice_title).performClick();
        NoticeListActivity notices = (NoticeListActivity) next(home);
        RecyclerView noticeList = notices.findViewById(R.id.list);
        waitFor(() -> noticeList.getAdapter().getItemCount() == 2);
        assertEquals("社团招新周通知", text(row(noticeList, 0), R.id.tv_title));
    }

    /** The "my attention" feed asks a visitor to log in first. */
    @Test
    public void attentionNeedsLogin() {
        chooseSchool(1, "深圳大学");
        HomeActivity home = start(HomeActivity.class);
        View page = SchoolDynamicFragment.getInstance().getView();
        RecyclerView list = page.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        page.findViewById(R.id.rl_my_attention).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
