/*
 * Drives the login screens under Robolectric and checks what each login leaves behind: user
 * preferences, the push alias, the next started activity and rows in the backend store. Each test
 * starts a LoginActivity, types into its fields, clicks, and waits for the screen to finish before
 * reading that state. A screen the app only launches is checked either as the intent taken from
 * the activity's shadow or as the activity returned by next. Each test therefore clicks first and
 * reads the started screen afterwards.
 */
package com.dorbeno.stjia.login;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoActivity;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.login.CompleteUserInfoActivity;
import com.dorbeno.stjia.ui.login.LoginActivity;
import com.dorbeno.stjia.ui.square.ChooseSchoolActivity;
import com.dorbeno.stjia.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by phone code, QQ/WeChat, browse, manager login, complete the profile. */
public class LoginTest extends LoggedOutTest {

    /** Code sent, 90 s countdown, login stores the token and opens Home. */
    @Test
    public void phoneCodeLogin() {
        LoginActivity a = start(LoginActivity.class);
        Button code = a.findViewById(R.id.btn_auth_code);
        // Before any phone number is typed, the code button must be disabled.
        assertFalse(code.isEnabled());
        text(a, R.id.et_phone, "13800000001");
        code.performClick();
        // The backend holds a code for this number only after the request has gone through. That
        // makes the code's presence the signal that the click reached the server.
        waitFor(() -> smsCode("13800000001") != null);
        // Right after sending, the label is already "89" and the button stays disabled while the
        // countdown runs.
        assertEquals("89", code.getText().toString());
        assertFalse(code.isEnabled());
        // Advances the paused main looper by 90 s of virtual time. After that, the countdown must
        // have ended with the re-get text shown and the button enabled again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals(a.getString(R.string.reget_autho_code), code.getText().toString());
        assertTrue(code.isEnabled());

        // Types the code the backend stored for this number.
        text(a, R.id.et_auth_code, smsCode("13800000001"));
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        // The stored token is the user id of the account with this phone. The same id is
        // registered as the push alias on the next check.
        assertEquals("1001", UserPreference.getToken(context));
        assertEquals(1, UserPreference.getSchoolId(context));
        assertTrue(MiPushClient.getAllAlias(context).contains("1001"));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** QQ and WeChat sign-in make one account per platform id and find it again. */
    @Test
    public void thirdPartyLogin() {
        // The first QQ login creates an account. The second QQ login must return the same token,
        // which shows the platform id was found again rather than registered twice.
        String qq = openLogin(R.id.iv_qq);
        assertEquals(qq, openLogin(R.id.iv_qq));
        String weixin = openLogin(R.id.iv_weixin);
        assertFalse(qq.equals(weixin));
        // A new QQ account gets the default QQ nickname.
        assertEquals("QQ用户", Store.s(backend.store().table("users").get(qq), "nickname"));
        // Exactly two bindings exist after three logins, one for QQ and one for WeChat, so
        // repeating a QQ login adds no binding.
        assertEquals(2, backend.store().table("open_binds").size());
        // WXEntryActivity, started without a WeChat callback, finishes at once.
        assertTrue(start(WXEntryActivity.class).isFinishing());
    }

    private String openLogin(int button) {
        // Clears the preferences so that every call starts logged out, even when it is the second
        // login in the same test.
        UserPreference.clear(context);
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(button).performClick();
        waitFor(a::isFinishing);
        // A third-party login always goes on to CompleteUserInfoActivity, whether the account is
        // new or found again.
        assertEquals(CompleteUserInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        return UserPreference.getToken(context);
    }

    /** Without a school the user may browse (school choice, then Home) or read the agreement. */
    @Test
    public void strollAndAgreement() {
        LoginActivity a = start(LoginActivity.class);
        a.findViewById(R.id.tv_rule).performClick();
        // The agreement opens as its own screen.
        Activity protocol = next(a);
        assertEquals(a.getString(R.string.user_protocol_title), protocol.getTitle().toString());
        assertTrue(shows(protocol.getWindow().getDecorView(), a.getString(R.string.user_protocol_text)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_stroll).getVisibility());
        // Browsing without logging in leads to the school choice.
        a.findViewById(R.id.btn_stroll).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), choose.getComponent().getClassName());
        // Browsing and completing the profile both pass jumpType 5, and the login screen closes
        // behind it.
        assertEquals(5, choose.getIntExtra("jumpType", 0));
        assertTrue(a.isFinishing());
    }

    /** Manager login stores token, mtyle, school and club and closes every login screen. */
    @Test
    public void managerLogin() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.tv_manager_login).performClick();
        // The manager login is a second screen opened from the link on the phone login screen.
        Activity m = next(login);
        text(m, R.id.et_phone, "league");
        text(m, R.id.et_auth_code, "654321");
        m.findViewById(R.id.btn_login).performClick();
        // A wrong password shows only a toast. The same screen is then reused with the right
        // password.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        text(m, R.id.et_auth_code, "123456");
        m.findViewById(R.id.btn_login).performClick();
        waitFor(m::isFinishing);
        // A successful manager login closes the phone login screen behind it too.
        assertTrue(login.isFinishing());
        assertEquals("2001", UserPreference.getToken(context));
        assertEquals(2, UserPreference.getMtyle(context));
        assertEquals(1, UserPreference.getClubId(context));
        assertEquals(1, UserPreference.getSchoolId(context));
        assertEquals(HomeActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    /** A new phone registers an account without school; completing the profile leads to the school choice. */
    @Test
    public void completeProfileAfterFirstLogin() {
        LoginActivity a = start(LoginActivity.class);
        text(a, R.id.et_phone, "13912345678");
        a.findViewById(R.id.btn_auth_code).performClick();
        waitFor(() -> smsCode("13912345678") != null);
        text(a, R.id.et_auth_code, smsCode("13912345678"));
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        // The account is created by this first login, so its row is looked up by phone number. Its
        // id must equal the stored token.
        JsonObject user = backend.store().table("users").first("cellphone", "13912345678");
        assertEquals(Store.s(user, "id"), UserPreference.getToken(context));

        // The screen after a first login is the complete-info screen. Its button opens
        // AccountInfoActivity and closes itself.
        Activity complete = next(a);
        complete.findViewById(R.id.btn_complete_info).performClick();
        Activity info = next(complete);
        assertTrue(complete.isFinishing());
        assertEquals(AccountInfoActivity.class, info.getClass());
        ((Toolbar) info.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_complete, 0);
        // Saving from the toolbar menu leads to the school choice with jumpType 5, the same as
        // browsing.
        Intent choose = shadowOf(info).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(5, choose.getIntExtra("jumpType", 0));
        assertTrue(info.isFinishing());
    }

    /** The input checks of the phone login and the manager login; nothing reaches the server. */
    @Test
    public void inputChecks() {
        LoginActivity a = start(LoginActivity.class);
        TextInputLayout phone = a.findViewById(R.id.input_layout_phone), code = a.findViewById(R.id.input_layout_auth_code);
        a.findViewById(R.id.btn_login).performClick();
        // Submitting empty fields sets an error on both input layouts.
        assertEquals(a.getString(R.string.phone_can_not_null), phone.getError().toString());
        assertEquals(a.getString(R.string.auth_code_can_not_null), code.getError().toString());

        // An 11-digit number that fails the phone check.
        text(a, R.id.et_phone, "12345678901");
        a.findViewById(R.id.btn_auth_code).performClick();
        // A malformed number is refused when a code is requested and again at login.
        assertEquals(a.getString(R.string.phone_num_error), phone.getError().toString());
        text(a, R.id.et_auth_code, "123456");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.phone_num_error), phone.getError().toString());
        // At login the 6-digit code passes its own check, so only the phone layout keeps an error.
        assertNull(code.getError());

        a.findViewById(R.id.tv_manager_login).performClick();
        Activity m = next(a);
        m.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.account_can_not_null),
                ((TextInputLayout) m.findViewById(R.id.input_layout_phone)).getError().toString());
        assertEquals(a.getString(R.string.password_can_not_null),
                ((TextInputLayout) m.findViewById(R.id.input_layout_auth_code)).getError().toString());
        // Runs pending main-looper work, so that any request the clicks queued would have reached
        // the store before the store is checked.
        idle();
        assertEquals(0, backend.store().table("sms_codes").size());
        assertFalse(a.isFinishing() || m.isFinishing());
    }
}
