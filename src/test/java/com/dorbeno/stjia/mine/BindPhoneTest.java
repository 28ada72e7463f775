/*
 * Covers two phone flows against the backend's sms_codes table. One changes member 1001's bound
 * number in two steps: first the old number's code, then a new number with its own code. The other
 * binds a number for the token 1004 after its cellphone has been emptied. smsCode reads the code
 * the backend stored for a number, so the tests can type the correct code, or a wrong one, with no
 * SMS involved.
 */
package com.dorbeno.stjia.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoDetailActivity;
import com.dorbeno.stjia.ui.accountinfo.BindingPhoneActivity;
import com.dorbeno.stjia.ui.accountinfo.ChangeBindPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change the bound phone (old number's code, then the new one), or bind one. */
public class BindPhoneTest extends AppTest {

    @Test
    public void changeBoundPhone() {
        loggedIn(1001);
        AccountInfoDetailActivity detail = start(AccountInfoDetailActivity.class);
        // The mobile row is filled once the account loads, and the change screen repeats this
        // number in its heading text.
        waitFor(() -> "13800000001".equals(AccountDetailTest.text(detail, R.id.tv_mobile)));
        detail.findViewById(R.id.rl_mobile).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ChangeBindPhoneActivity a = (ChangeBindPhoneActivity) start(intent);
        assertEquals(a.getString(R.string.update_cellphone, "13800000001"), AccountDetailTest.text(a, R.id.tv_cellphone));
        // Next is tapped before any code has been entered, and the button must still be disabled
        // after pending work runs.
        a.findViewById(R.id.btn_next).performClick();
        idle();
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        a.findViewById(R.id.btn_auth_code).performClick();
        // Requesting a code stores an sms_codes row for the number, and the wait polls for that
        // row.
        waitFor(() -> smsCode("13800000001") != null);
        set(a, R.id.et_auth_code, smsCode("13800000001"));
        // Typing the stored code enables next.
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        a.findViewById(R.id.btn_next).performClick();
        // The second step is reached when the new-number field exists inside the same activity.
        waitFor(() -> a.findViewById(R.id.et_phone) != null);

        // With both fields empty, the phone layout shows its error.
        assertEquals(a.getString(R.string.phone_can_not_null), bindError(a, "", "", R.id.input_layout_phone));
        // The same tap also leaves an error on the code layout.
        assertEquals(a.getString(R.string.auth_code_can_not_null), error(a, R.id.input_layout_auth_code));
        // A five-digit phone is refused as a bad number even with a code filled in.
        assertEquals(a.getString(R.string.phone_num_error), bindError(a, "12345", "1", R.id.input_layout_phone));

        set(a, R.id.et_phone, "13900000009");
        a.findViewById(R.id.btn_auth_code).performClick();
        waitFor(() -> smsCode("13900000009") != null);
        set(a, R.id.et_auth_code, smsCode("13900000009"));
        // Binding the new number finishes the screen and updates the users row. The result fed
        // back to the detail screen then refreshes the mobile row.
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        assertEquals("13900000009", Store.s(backend.store().table("users").get(1001), "cellphone"));
        shadowOf(detail).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("13900000009", AccountDetailTest.text(detail, R.id.tv_mobile));
    }

    @Test
    public void bindPhone() {
        UserPreference.setToken(context, "1004");
        // User 1004's cellphone is set empty before the bind screen starts.
        backend.store().table("users").get(1004).addProperty("cellphone", "");
        BindingPhoneActivity a = start(BindingPhoneActivity.class);
        set(a, R.id.et_phone, "13900000008");
        a.findViewById(R.id.btn_auth_code).performClick();
        waitFor(() -> smsCode("13900000008") != null);
        // Once the code exists, the code button's text reads 89.
        assertEquals("89", AccountDetailTest.text(a, R.id.btn_auth_code));
        set(a, R.id.et_auth_code, "000000");             // codes run 100000-999999
        a.findViewById(R.id.btn_login).performClick();
        // A wrong code is answered with a toast, and the screen stays open.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        set(a, R.id.et_auth_code, smsCode("13900000008"));
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        // Success returns code 200 with the number in the data extra, and the number is stored on
        // user 1004.
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals("13900000008", shadowOf(a).getResultIntent().getStringExtra("data"));
        assertEquals("13900000008", Store.s(backend.store().table("users").get(1004), "cellphone"));
    }

    /** Fills the form, taps the bind button and returns the error shown by the layout. */
    private static String bindError(Activity a, String phone, String code, int layout) {
        set(a, R.id.et_phone, phone);
        set(a, R.id.et_auth_code, code);
        // Taps bind and returns the named layout's error, or null when it shows none.
        a.findViewById(R.id.btn_login).performClick();
        return error(a, layout);
    }

    private static String error(Activity a, int layout) {
        // getError is null when no error is set, so null is returned instead of converting it.
        CharSequence e = ((TextInputLayout) a.findViewById(layout)).getError();
        return e == null ? null : e.toString();
    }

    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private String smsCode(String phone) {
        // Takes the first sms_codes row for the phone. The result is null until a code has been
        // requested, which the waits above rely on.
        JsonObject row = backend.store().table("sms_codes").first("cellphone", phone);
        return row == null ? null : Store.s(row, "code");
    }
}
