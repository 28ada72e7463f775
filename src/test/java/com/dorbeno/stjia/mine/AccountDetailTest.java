/*
 * Fills in the account detail form for the token 1004, and also taps the school row under the
 * token 9999. Each text row starts an editor activity whose result is passed back by hand. The
 * school row starts a chooser whose answer is faked, and grade and class are picked from a dialog
 * list. Saving is refused while fields are empty. After a save succeeds, the users and grade_class
 * tables and the stored preferences are read to confirm what was written.
 */
package com.dorbeno.stjia.mine;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoDetailActivity;
import com.dorbeno.stjia.ui.accountinfo.AccountSettingsActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A new member fills in real name, e-mail, school, grade and class and saves them. */
public class AccountDetailTest extends AppTest {

    @Test
    public void completeDetails() {
        UserPreference.setToken(context, "1004");
        AccountInfoDetailActivity a = start(AccountInfoDetailActivity.class);
        // Waits until the account load has filled in the mobile number, before any tap.
        waitFor(() -> "13800000004".equals(text(a, R.id.tv_mobile)));
        a.findViewById(R.id.btn_saveUpdate).performClick();
        // Saving with fields still empty only shows a toast asking to complete the info.
        assertEquals(a.getString(R.string.please_complete_account_info), ShadowToast.getTextOfLatestToast());

        // The name editor refuses # and accepts the real name, which then shows on the name row.
        edit(a, R.id.rl_name, R.id.et_name, "#", "新同学甲");
        assertEquals("新同学甲", text(a, R.id.tv_name));
        // An address without @ leaves the e-mail editor open with a format error on its input
        // layout; the returned editor is used to read that error.
        AccountSettingsActivity email = edit(a, R.id.rl_email, R.id.et_email, "new.example.com", null);
        assertEquals(a.getString(R.string.email_format_error),
                ((TextInputLayout) email.findViewById(R.id.input_layout_email)).getError().toString());
        // A new editor is opened for the valid address.
        edit(a, R.id.rl_email, R.id.et_email, null, "new@example.com");

        a.findViewById(R.id.rl_school).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(2, choose.getIntExtra("jumpType", 0));
        // The chooser's answer is faked with result code 200, the school's name and id 2.
        shadowOf(a).receiveResult(choose, 200, new Intent().putExtra("schoolName", "南方科技大学").putExtra("schoolId", 2));
        // Grade position 1 and class position 2 are chosen from the dialog lists. Below, they end
        // up as grade name 2014 and class name 3.
        pick(a, R.id.rl_grade, 1);
        pick(a, R.id.rl_class, 2);
        assertEquals("2014级", text(a, R.id.tv_grade));

        a.findViewById(R.id.btn_saveUpdate).performClick();
        // A successful save finishes the screen, and the wait polls until it does.
        waitFor(a::isFinishing);
        JsonObject u = backend.store().table("users").get(1004);
        assertEquals("新同学甲", Store.s(u, "name"));
        assertEquals("new@example.com", Store.s(u, "email"));
        assertEquals(2, Store.l(u, "school_id"));
        // grade_id and class_id point into grade_class, whose name column holds the picked values.
        assertEquals("2014", Store.s(backend.store().table("grade_class").get(Store.l(u, "grade_id")), "name"));
        assertEquals("3", Store.s(backend.store().table("grade_class").get(Store.l(u, "class_id")), "name"));
        assertEquals("3班", UserPreference.getClassName(context));
        assertTrue(UserPreference.isInfoComplete(context));
    }

    /** The school row tapped while the account info has not come (the token's user is unknown): nothing opens. */
    @Test
    public void schoolRowBeforeTheAccountHasComeDoesNothing() {
        UserPreference.setToken(context, "9999");
        AccountInfoDetailActivity a = start(AccountInfoDetailActivity.class);
        a.findViewById(R.id.rl_school).performClick();
        // The tap must not have started any activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Opens the row's editor; a refused value (bad) keeps it open, a good one comes back to the screen. */
    private AccountSettingsActivity edit(AccountInfoDetailActivity a, int row, int field, String bad, String good) {
        // The row's tap records an intent, and the test starts that editor itself.
        a.findViewById(row).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        AccountSettingsActivity s = (AccountSettingsActivity) start(intent);
        TextView input = s.findViewById(field);
        if (bad != null) {
            input.setText(bad);
            AccountInfoTest.save(s);
            // A refused value keeps the editor running.
            assertFalse(s.isFinishing());
        }
        if (good != null) {
            input.setText(good);
            AccountInfoTest.save(s);
            assertTrue(s.isFinishing());
            // The editor's result code and data are delivered to the detail screen as if the
            // editor had returned normally.
            shadowOf(a).receiveResult(intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        }
        return s;
    }

    private void pick(AccountInfoDetailActivity a, int row, int position) {
        a.findViewById(row).performClick();
        // The row opens a dialog, and the latest dialog's list holds the choices.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        shadowOf(list).performItemClick(position);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
