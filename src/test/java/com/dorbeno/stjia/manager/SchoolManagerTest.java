/*
 * Drives the school manager's audit screens against the backend store for fan 2002, with mtyle 1
 * and club -1. openPending logs in, opens the pending list, keeps it in the list field and opens
 * the matching row. Passing or rejecting then changes the stored club or activity row. Each test
 * also checks the list left behind, which holds one row after an item is handled.
 */
package com.dorbeno.stjia.manager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.managercenter.schoolmanager.LeagueBusinessManagerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StartRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.backend.Store.l;
import static standin.backend.Store.s;

/** The school manager 2002 of 深圳大学 audits a club opening and an event. */
public class SchoolManagerTest extends ManagerAppTest {

    /**
     * The pending list of the last screen opened by openPending. pending and the refresh checks
     * read it, so openPending must run first.
     */
    private RecyclerView list;

    /** The pending row whose title contains text, opened. */
    private Activity openPending(String text) {
        // Sets the manager preferences again on every call, so a test may open several items in
        // turn.
        manager(2002, 1, -1);
        LeagueBusinessManagerActivity business = start(LeagueBusinessManagerActivity.class);
        list = business.findViewById(R.id.list);
        waitFor(() -> pending(text) != null);
        pending(text).performClick();
        return next(business);
    }

    /** An opening row (its text in tv_title) or an event row (league_title). */
    private View pending(String text) {
        // Club openings put their name in tv_title and events in league_title, so both are tried.
        View row = row(list, R.id.tv_title, text);
        return row != null ? row : row(list, R.id.league_title, text);
    }

    /**
     * Opens the reject dialog, types the reason and confirms.
     */
    private void reject(Activity a, String reason) {
        a.findViewById(R.id.btn_nopass).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_input)).setText(reason);
        clickInDialog(R.id.tv_yes);
    }

    @Test
    public void passesAClubOpening() {
        Activity audit = openPending("动漫社");
        waitFor(() -> text(audit, R.id.league_name).equals("动漫社"));
        assertEquals("王芳", text(audit, R.id.applicant_name));
        audit.findViewById(R.id.btn_passs).performClick();
        // Passing also needs a confirmation in a dialog.
        clickInDialog(R.id.tv_yes);
        waitFor(audit::isFinishing);
        // A passed opening stores status 1, and the list refreshes down to the other pending item.
        assertEquals(1, l(backend.store().table("clubs").first("club_name", "动漫社"), "status"));
        waitFor(() -> list.getAdapter().getItemCount() == 1); // the list refreshed
    }

    @Test
    public void passesAnEventSoTheSchoolSeesIt() {
        Activity event = openPending("街舞工作坊");
        waitFor(() -> text(event, R.id.tv_title).equals("街舞工作坊"));
        // The audit bar is shown on an event that is still pending.
        assertEquals(View.VISIBLE, event.findViewById(R.id.rl_audit).getVisibility());
        event.findViewById(R.id.btn_passs).performClick();
        clickInDialog(R.id.tv_yes);
        waitFor(event::isFinishing);
        JsonObject row = backend.store().table("activities").first("activity_title", "街舞工作坊");
        assertTrue(StartRoutes.visible(row)); // now in the school's lists
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aRejectNeedsAReason() {
        Activity audit = openPending("动漫社");
        // An empty reason is refused with a toast, the dialog is left, and the club's status stays
        // 0.
        reject(audit, "");
        assertEquals("请输入不通过的理由", toast());
        assertEquals(0, l(backend.store().table("clubs").first("club_name", "动漫社"), "status"));
        reject(audit, "材料不全");
        waitFor(audit::isFinishing);
        JsonObject club = backend.store().table("clubs").first("club_name", "动漫社");
        // A rejection stores status 3 along with the reason.
        assertEquals(3, l(club, "status"));
        assertEquals("材料不全", s(club, "verify_reason"));

        // Opens a new business screen for the event, which also replaces the list field.
        Activity event = openPending("街舞工作坊");
        waitFor(() -> text(event, R.id.tv_title).equals("街舞工作坊"));
        reject(event, "");
        assertEquals("请输入不通过的理由", toast());
        // Gives any audit request about half a second before the check that the event's audit is
        // still 0.
        settle();
        assertEquals(0, l(backend.store().table("activities").first("activity_title", "街舞工作坊"), "audit"));
    }
}
