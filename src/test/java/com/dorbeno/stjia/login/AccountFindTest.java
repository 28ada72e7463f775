/*
 * Walks the account recovery screen and the phone binding screen as a logged-out user against the
 * backend store. recoverAccount goes through the has-phone branch, the personal details with
 * school, grade and class picks, and the e-mail code. It ends on the bind screen with a verify
 * token for member 1001. failedCheckOffersAppeal takes the no-phone branch with an unknown e-mail
 * and files an appeal. bindNewPhone starts from a seeded token and checks that the new number ends
 * up on user 1001.
 */
package com.dorbeno.stjia.login;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.GradeClass;
import com.dorbeno.stjia.ui.login.AccountFindActivity;
import com.dorbeno.stjia.ui.login.VerifySuccessActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recover an account whose phone is lost, then bind a new phone. */
public class AccountFindTest extends LoggedOutTest {

    /** Bound phone, name, school, grade, class and e-mail match; the e-mail code passes. */
    @Test
    public void recoverAccount() {
        AccountFindActivity a = start(AccountFindActivity.class);
        // The grade and class lists must have loaded before pickFromList indexes them below.
        waitFor(() -> a.getGradeList() != null && a.getClassList() != null);
        a.findViewById(R.id.btn_has_phone).performClick();
        idle();
        Button next = a.findViewById(R.id.btn_next);
        assertFalse(next.isEnabled());
        text(a, R.id.et_phone, "13800000001");
        next.performClick();
        idle();

        text(a, R.id.et_name, "张小明");
        text(a, R.id.et_email, "ming@example.com");
        a.findViewById(R.id.tv_school).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.APPEAL, pick.getIntExtra(ChooseSchoolActivity.TYPE, 0));
        // The school picker itself is not run; its result is delivered directly with result code
        // 200 and the school's name and id.
        shadowOf(a).receiveResult(pick, 200, new Intent().putExtra("schoolName", "深圳大学").putExtra("schoolId", 1));
        pickFromList(a, R.id.tv_grade, a.getGradeList(), "2015级");
        pickFromList(a, R.id.tv_class, a.getClassList(), "3班");
        a.findViewById(R.id.btn_next).performClick();

        waitFor(() -> backend.store().table("mail_codes").first("email", "ming@example.com") != null);
        assertTrue(shows(a.findViewById(R.id.content), "ming@example.com"));
        // The code is read from the mail_codes row that the request wrote, so the test needs no
        // fixed value.
        text(a, R.id.et_auth_code, Store.s(backend.store().table("mail_codes").first("email", "ming@example.com"), "code"));
        a.findViewById(R.id.btn_next).performClick();
        // Success finishes the screen and starts the bind screen, and the token it passes must
        // belong to 1001 with email_ok set to 1.
        waitFor(a::isFinishing);
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(VerifySuccessActivity.class.getName(), bind.getComponent().getClassName());
        JsonObject token = backend.store().table("verify_tokens").first("token", bind.getStringExtra(VerifySuccessActivity.VERIFY_TOKEN));
        assertEquals(1001, Store.l(token, "fans_id"));
        assertEquals(1, Store.l(token, "email_ok"));
    }

    /**
     * Opens the grade or class dialog, finds the item by grade_class_name and clicks its position
     * in the dialog's list, then checks that the choice is shown on the form. If no name matches,
     * nothing is clicked and the final check fails.
     */
    private void pickFromList(AccountFindActivity a, int row, List<GradeClass> items, String item) {
        a.findViewById(row).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).grade_class_name.equals(item)) list.performItemClick(null, i, i);
        }
        assertTrue(shows(a.findViewById(R.id.content), item));
    }

    /** Failure: no phone and details that match no account lead to an appeal to the officers. */
    @Test
    public void failedCheckOffersAppeal() {
        AccountFindActivity a = start(AccountFindActivity.class);
        a.findViewById(R.id.btn_no_phone).performClick();
        idle();
        text(a, R.id.et_name, "张小明");
        text(a, R.id.et_email, "nobody@example.com");
        a.findViewById(R.id.btn_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.user_verify_failed_hint)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        idle();
        text(a, R.id.et_appeal, "手机丢了，请帮我找回账号");
        a.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> backend.store().table("appeals").size() == 1);
        JsonObject appeal = backend.store().table("appeals").first("name", "张小明");
        assertEquals("nobody@example.com", Store.s(appeal, "email"));
        assertEquals("手机丢了，请帮我找回账号", Store.s(appeal, "desc"));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        // After the appeal is saved a dialog shows; running the main looper for two seconds lets
        // the screen finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(a.isFinishing());
    }

    /** Back on the first step closes the screen rather than leaving it empty. */
    @Test
    public void backOnFirstStepCloses() {
        AccountFindActivity a = start(AccountFindActivity.class);
        a.onBackPressed();
        idle();
        assertTrue(a.isFinishing());
    }

    /** With the recovery's token, a new phone and its SMS code are bound to the account. */
    @Test
    public void bindNewPhone() {
        // The token row is written straight into verify_tokens to match what a finished recovery
        // leaves, so this test starts at the binding step.
        backend.store().table("verify_tokens").add("token", "t1", "fans_id", 1001, "email", "ming@example.com", "email_ok", 1);
        VerifySuccessActivity a = start(new Intent(context, VerifySuccessActivity.class).putExtra(VerifySuccessActivity.VERIFY_TOKEN, "t1"));
        Button login = a.findViewById(R.id.btn_login);
        text(a, R.id.et_phone, "13700000009");
        a.findViewById(R.id.btn_auth_code).performClick();
        // smsCode returns null until the SMS request has written its row.
        waitFor(() -> smsCode("13700000009") != null);
        assertEquals("89", ((Button) a.findViewById(R.id.btn_auth_code)).getText().toString());
        text(a, R.id.et_auth_code, smsCode("13700000009"));
        // With the phone and code filled in, the login button is still disabled; only the tap on
        // fl_choose enables it.
        assertFalse(login.isEnabled());
        a.findViewById(R.id.fl_choose).performClick();
        assertTrue(login.isEnabled());
        login.performClick();
        waitFor(a::isFinishing);
        assertEquals("13700000009", Store.s(backend.store().table("users").get(1001), "cellphone"));
    }
}
