package com.dorbeno.stjia.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.google.gson.JsonObject;

import org.junit.Before;

import standin.backend.Store;

/** Starts logged out, with no school (the user preferences are static and outlive a test). */
public abstract class LoggedOutTest extends AppTest {

    @Before
    public void loggedOut() {
        UserPreference.clear(context);
        UserPreference.clearSchool(context);
    }

    /** The last SMS code the stand-in sent to the phone, or null. */
    protected String smsCode(String phone) {
        JsonObject row = backend.store().table("sms_codes").first("cellphone", phone);
        return row == null ? null : Store.s(row, "code");
    }

    protected static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void text(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** A shown TextView under v has exactly this text. */
    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
