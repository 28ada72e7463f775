package com.dorbeno.stjia.events;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.im.utils.ChatManager;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import static standin.backend.Store.s;

/** Base of the area's tests: the state a member's login leaves, with the complete profile it stores. */
abstract class EventsTest extends AppTest {

    protected void member(int fansId) {
        loggedIn(fansId);
        JsonObject u = backend.store().table("users").get(fansId);
        UserPreference.setUserInfo(context, s(u, "name"), s(u, "cellphone"), s(u, "email"), "深圳大学", "2015", "3");
        ChatManager.getInstance().open(String.valueOf(fansId), null);
    }

    /** Confirms the tip dialog on screen. */
    protected void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.getWindow().findViewById(R.id.tv_yes).performClick();
        idle();
    }

    /** Rows the list's adapter holds (headers and footers left out). */
    static int size(RecyclerView list) {
        return ((QuickRecycleViewAdapter<?>) list.getAdapter()).getAdapterManager().getItemSize();
    }
}
