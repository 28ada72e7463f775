package com.dorbeno.stjia.events;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.manager.preference.UserPreference;
import com.google.gson.JsonObject;

import static standin.backend.Store.s;

/** Base of the area's tests: the state a member's login leaves, with the complete profile it stores. */
abstract class EventsTest extends AppTest {

    protected void member(int fansId) {
        loggedIn(fansId);
        JsonObject u = backend.store().table("users").get(fansId);
        UserPreference.setUserInfo(context, s(u, "name"), s(u, "cellphone"), s(u, "email"), "深圳大学", "2015", "3");
    }
}
