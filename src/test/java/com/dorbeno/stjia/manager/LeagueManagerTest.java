/*
 * Exercises the league manager centre and its sub-screens against the backend store. Each test
 * logs in through centre() as fan 2001 with mtyle 2 and club 1. It walks from the centre to the
 * screen under test with open or eventRow, acts on list rows found through row, and waits for both
 * the UI and the store rows to change. Results of started screens are fed back by hand with
 * receiveResult, because Robolectric does not return them by itself. The store checks show that a
 * change was sent and kept, not just shown on screen.
 */
package com.dorbeno.stjia.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.badgenumtree.BadgeManager;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.EditLeagueInfoActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.EventManagerActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.MyLeaguesActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.backend.Store.l;
import static standin.backend.Store.s;

/** The league manager 2001 of 街舞社 (club 1). */
public class LeagueManagerTest extends ManagerAppTest {

    /**
     * Sets the manager preferences before the centre starts, since the centre loads the league on
     * start. It returns only once the league name has come back from the backend.
     */
    private MyLeaguesActivity centre() {
        manager(2001, 2, 1);
        MyLeaguesActivity centre = start(MyLeaguesActivity.class);
        waitFor(() -> text(centre, R.id.tv_league_name).equals("街舞社"));
        return centre;
    }

    /**
     * Clicks a view and returns the activity that the click started.
     */
    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return next(from);
    }

    @Test
    public void centreShowsLeagueAndRedDots() {
        // Resets the count to 0 first, so that the wait below only passes once this fetch has set
        // a new, non-zero count.
        BadgeManager.getInstance().getBadgeNum("ThingsManage").setCount(0);
        manager(2001, 2, 1);
        BadgeManager.fetchNewMessage(null); // as Home does on resume
        waitFor(() -> BadgeManager.getInstance().getBadgeNum("ThingsManage").getCount() > 0);
        MyLeaguesActivity centre = centre();
        // The centre shows the fetched counts on its dots: one pending item and two event updates.
        assertEquals("1", text(centre, R.id.tv_things_dot));
        assertEquals("2", text(centre, R.id.tv_event_dot));
    }

    @Test
    public void editLeagueNameCategoryAndLogo() throws IOException {
        EditLeagueInfoActivity edit = (EditLeagueInfoActivity) open(centre(), R.id.iv_edit);
        assertEquals("街舞社", text(edit, R.id.tv_league_name));

        edit.findViewById(R.id.rl_league_name).performClick();
        Intent nameIntent = shadowOf(edit).getNextStartedActivity();
        // The name screen is only an intent until it is started here from that intent.
        Activity name = start(nameIntent);
        Toolbar bar = name.findViewById(R.id.toolbar);
        // Saving with an empty field must show a toast and keep the screen open.
        bar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertEquals("请填写修改的信息！", toast());
        ((EditText) name.findViewById(R.id.edit_input)).setText("街舞联盟");
        bar.getMenu().performIdentifierAction(R.id.action_save, 0);
        waitFor(name::isFinishing);
        // Hands the name screen's result back to the edit screen, which then shows the new name.
        shadowOf(edit).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("街舞联盟", text(edit, R.id.tv_league_name));

        // Clicks again on each poll until the category dialog finally appears.
        waitFor(() -> { // the row does nothing until the categories have come
            edit.findViewById(R.id.rl_league_category).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        ListView categories = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // The item at list position 2. After the save, the store row must hold cate_id 3.
        categories.performItemClick(null, 2, 2); // 学术
        waitFor(() -> text(edit, R.id.tv_league_type).equals("学术"));

        edit.findViewById(R.id.rl_league_logo).performClick();
        // Choosing the album starts a crop screen. The test answers that crop intent itself with a
        // small file instead of running the crop screen.
        clickInDialog(R.id.tv_album);
        Intent crop = shadowOf(edit).getNextStartedActivity();
        File logo = new File(context.getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result code is 200, with the path under "resultPhotoPath". The edit screen then
        // uploads the file.
        shadowOf(edit).receiveResult(crop, 200, new Intent().putExtra("resultPhotoPath", logo.getPath()));
        // Waits until the stored logo holds a path containing "/files/", that is, the uploaded
        // file.
        waitFor(() -> s(backend.store().table("clubs").get(1), "club_logo").contains("/files/"));
        // The earlier name save and category choice were also written to the club row.
        assertEquals("街舞联盟", s(backend.store().table("clubs").get(1), "club_name"));
        assertEquals(3, l(backend.store().table("clubs").get(1), "cate_id"));
    }

    @Test
    public void listsTheLeaguesEvents() {
        EventManagerActivity events = (EventManagerActivity) open(centre(), R.id.rl_event_manager);
        RecyclerView list = events.findViewById(R.id.list);
        // Waits for the first event row, which shows the list has loaded.
        waitFor(() -> row(list, R.id.league_title, "街舞大赛") != null);
        View waiting = row(list, R.id.league_title, "街舞工作坊"); // not audited yet: shown to its manager
        assertEquals("审核中", text(waiting, R.id.tv_event_status));
        assertEquals(View.VISIBLE, row(list, R.id.league_title, "街舞大赛").findViewById(R.id.red_dot).getVisibility());
        // Exactly two events are listed: the audited one and the one still waiting.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Opens the event list, clicks the given button in the first event's row, and returns the root
     * view of the screen that the click started.
     */
    private View eventRow(int button) {
        EventManagerActivity events = (EventManagerActivity) open(centre(), R.id.rl_event_manager);
        RecyclerView list = events.findViewById(R.id.list);
        waitFor(() -> row(list, R.id.league_title, "街舞大赛") != null);
        row(list, R.id.league_title, "街舞大赛").findViewById(button).performClick();
        return next(events).getWindow().getDecorView();
    }

    @Test
    public void passesAndRefusesApplicants() {
        View apply = eventRow(R.id.rl_apply_manager);
        RecyclerView list = apply.findViewById(R.id.list);
        waitFor(() -> row(list, R.id.tv_name, "李华") != null);
        // The header counts all applicants, here 3.
        assertEquals("已报名 3 人", text(apply, R.id.tv_applied_num));
        // Clicking a row selects it. The pass or refuse button then acts on the selection.
        row(list, R.id.tv_name, "李华").performClick();
        apply.findViewById(R.id.btn_pass).performClick();
        waitFor(() -> text(row(list, R.id.tv_name, "李华"), R.id.tv_status).equals("已通过"));
        row(list, R.id.tv_name, "王芳").performClick();
        apply.findViewById(R.id.btn_refuse).performClick();
        waitFor(() -> text(row(list, R.id.tv_name, "王芳"), R.id.tv_status).equals("未通过"));
        // The store row of the applicant who passed.
        JsonObject passed = backend.store().table("applies").first("activity_id", 1, "fans_id", 1002);
        // Passing an applicant gives them a 4-character sign-in code.
        assertEquals(4, s(passed, "signin").length()); // 街舞大赛 uses sign-in codes
    }

    @Test
    public void refuseStaysOffWhileARefusedRowIsSelected() {
        View apply = eventRow(R.id.rl_apply_manager);
        RecyclerView list = apply.findViewById(R.id.list);
        waitFor(() -> row(list, R.id.tv_name, "李华") != null);
        row(list, R.id.tv_name, "李华").performClick();
        // Lets the click take effect before the next row is clicked. Both rows are then refused
        // together.
        idle();
        row(list, R.id.tv_name, "王芳").performClick();
        apply.findViewById(R.id.btn_refuse).performClick();
        waitFor(() -> text(row(list, R.id.tv_name, "李华"), R.id.tv_status).equals("未通过")
                && text(row(list, R.id.tv_name, "王芳"), R.id.tv_status).equals("未通过"));
        apply.findViewById(R.id.cb_all).performClick(); // selects both refused rows
        idle();
        row(list, R.id.tv_name, "李华").performClick(); // unselects one
        // The refuse button is enabled only when no refused row is in the selection.
        assertFalse(apply.findViewById(R.id.btn_refuse).isEnabled()); // 王芳 is still selected
    }

    @Test
    public void signsInByCode() {
        View signIn = eventRow(R.id.rl_sign_in_manager);
        EditText pin = signIn.findViewById(R.id.txt_pin_entry);
        RecyclerView list = signIn.findViewById(R.id.list);
        // The count starts at zero before any code is entered.
        waitFor(() -> text(signIn, R.id.tv_applied_num).equals("已签到 0 人"));
        // A complete 4-character code is sent on its own, with no button. The code must match the
        // stored code of the applicant shown next.
        pin.setText("A7K3");
        waitFor(() -> row(list, R.id.tv_name, "张小明") != null);
        assertEquals("已签到 1 人", text(signIn, R.id.tv_applied_num));
        // After a successful sign-in, the code field is emptied and the count rises to 1.
        assertEquals("", pin.getText().toString());
        assertTrue(l(backend.store().table("applies").first("activity_id", 1, "fans_id", 1001), "sign_time") > 0);
    }

    @Test
    public void incompleteSignInCodeIsNotSent() {
        View signIn = eventRow(R.id.rl_sign_in_manager);
        EditText pin = signIn.findViewById(R.id.txt_pin_entry);
        pin.setText("A7K");
        // Gives the screen about half a second in which it could send the code.
        settle();
        assertEquals("A7K", pin.getText().toString());
        // A 3-character code is never sent: the field keeps it and the applicant's sign_time stays
        // 0.
        assertEquals(0, l(backend.store().table("applies").first("activity_id", 1, "fans_id", 1001), "sign_time"));
    }

    @Test
    public void approvesAJoinRequest() {
        MyLeaguesActivity centre = centre();
        Activity things = open(centre, R.id.rl_things_manager);
        RecyclerView list = things.findViewById(R.id.list);
        // Waits until the pending join request appears in the list.
        waitFor(() -> row(list, R.id.tv_title, "王芳") != null);
        row(list, R.id.tv_title, "王芳").performClick();
        // Clicking the request opens a dialog that shows the applicant's name.
        assertEquals("王芳", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_name));
        clickInDialog(R.id.btn_pass);
        // The approved request leaves the list, and its club_members row gets status 1.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, l(backend.store().table("club_members").first("club_id", 1, "fans_id", 1003), "status"));
        // The centre clears its pending-item dot once nothing is left to handle.
        waitFor(() -> centre.findViewById(R.id.tv_things_dot).getVisibility() == View.GONE); // red dot gone

        Activity members = open(centre, R.id.rl_league_menber);
        RecyclerView memberList = members.findViewById(R.id.lv_members);
        // The new member is listed under their nickname, not their real name.
        waitFor(() -> row(memberList, R.id.tv_member_name, "芳芳") != null); // the new member is listed
    }

    @Test
    public void managesAMember() {
        Activity members = open(centre(), R.id.rl_league_menber);
        RecyclerView list = members.findViewById(R.id.lv_members);
        waitFor(() -> row(list, R.id.tv_member_name, "华华") != null);
        row(list, R.id.tv_member_name, "华华").performClick();
        Activity member = next(members);
        Spinner duty = member.findViewById(R.id.spinner), department = member.findViewById(R.id.department_spinner);
        // Waits until the member's details have loaded and both spinners are filled: 4 duties and
        // 3 departments.
        waitFor(() -> text(member, R.id.tv_name).equals("李华") && duty.getCount() == 4 && department.getCount() == 3);
        assertEquals("外联部", department.getSelectedItem());
        // Lets pending main-looper work run before the selections are changed by the test.
        settle();
        // Position 2 in each spinner. The store must then hold duty_id 3 and dept_id 3 for this
        // member.
        duty.setSelection(2); // 部长
        department.setSelection(2); // 训练部
        JsonObject row = backend.store().table("club_members").first("club_id", 1, "fans_id", 1002);
        // The spinner changes are saved with no save button.
        waitFor(() -> l(row, "duty_id") == 3 && l(row, "dept_id") == 3);

        // Removal is confirmed in a dialog, after which the member screen closes.
        member.findViewById(R.id.btn_remove).performClick();
        clickInDialog(R.id.tv_yes);
        waitFor(member::isFinishing);
        assertNull(backend.store().table("club_members").first("club_id", 1, "fans_id", 1002));
        // The member list reloads: the other member is still there and the removed one is gone.
        waitFor(() -> row(list, R.id.tv_member_name, "小明") != null && row(list, R.id.tv_member_name, "华华") == null);
    }
}
