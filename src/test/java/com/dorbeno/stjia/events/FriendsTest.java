/*
 * Drives the follow screen and its search screen against a phone book provider registered under
 * the contacts authority, and checks follows, invites and uploaded contacts in the backend store.
 * PhoneBook answers every query with the same two rows, and its insert, delete and update change
 * nothing. The first test walks the whole flow. The other two cover an invite after a refused
 * follow in search, and the search's empty state once its only follow is cancelled. Each test
 * calls member first, then starts AttentionActivity, and reaches the search screen by typing into
 * et_search.
 */
package com.dorbeno.stjia.events;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.collection.AttentionActivity;
import com.dorbeno.stjia.ui.collection.AttentionActivitySearch;
import com.dorbeno.stjia.ui.collection.AttentionsRefreshEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: my follows, my phone-book contacts to follow or invite, the search among them. */
public class FriendsTest extends EventsTest {

    /** The phone book: one classmate who uses the app, one person who does not. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the display name and number columns are given, and the numbers contain dashes
            // and spaces. The invite check later finds the second number as "13911112222", so the
            // number the app stores has no separators.
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            c.addRow(new Object[]{"王芳", "138-0000-0003"});
            c.addRow(new Object[]{"赵老师", "139 1111 2222"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void followsContactsInviteSearch() {
        member(1001);
        // The permission grant and the provider registration are both set up before the screen
        // starts, so they are in place for its first load.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        AttentionActivity a = start(AttentionActivity.class);
        RecyclerView follows = a.findViewById(R.id.list_attention), contacts = a.findViewById(R.id.list_contact);
        // Member 1001 has one follow and both phone-book rows. Checking getChildCount as well
        // means the rows are bound as views, which the next lines click. The books table gets one
        // row per uploaded contact, two here.
        waitFor(() -> size(follows) == 1 && size(contacts) == 2 && contacts.getChildCount() == 2);
        assertEquals(2, backend.store().table("books").count("fans_id", 1001));

        View follow = contacts.getChildAt(0).findViewById(R.id.btn_attention), invite = contacts.getChildAt(1).findViewById(R.id.btn_attention);
        // The selected button belongs to the contact who uses the app (follow), and the unselected
        // one to the contact who does not (invite). Both start enabled.
        assertTrue(follow.isSelected() && follow.isEnabled() && !invite.isSelected() && invite.isEnabled());
        follow.performClick();
        // Following goes through the tip dialog. Afterwards the button is disabled and a follows
        // row from 1001 to 1003 exists, so the first contact is member 1003.
        confirm();
        waitFor(() -> !follow.isEnabled() && backend.store().table("follows").count("fans_id", 1001, "obj_id", 1003) == 1);
        invite.performClick();
        waitFor(() -> !invite.isEnabled() && backend.store().table("books").count("cellphone", "13911112222", "invited", 1) == 1);

        // Posting AttentionsRefreshEvent makes the follow list reload, and it now holds the new
        // follow as well, two in all.
        EventBus.getDefault().post(new AttentionsRefreshEvent());
        waitFor(() -> size(follows) == 2);

        ((EditText) a.findViewById(R.id.et_search)).setText("芳");
        // Typing into the search field starts the search screen instead of filtering in place, and
        // the field on this screen is left empty afterwards, as checked below.
        Activity search = next(a);
        assertTrue(search instanceof AttentionActivitySearch);
        RecyclerView found = search.findViewById(R.id.list_attention);
        waitFor(() -> size(found) == 1);
        assertFalse(((EditText) a.findViewById(R.id.et_search)).getText().length() > 0);
    }

    /** A follow the server refuses in the search does not block the invite after it. */
    @Test
    public void searchInviteAfterRefusedFollow() {
        member(1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        AttentionActivity a = start(AttentionActivity.class);
        RecyclerView contacts = a.findViewById(R.id.list_contact);
        waitFor(() -> size(contacts) == 2);
        backend.store().table("rejects").add("fans_id", 1003, "reject_id", 1001);    // 王芳 blocks me
        ((EditText) a.findViewById(R.id.et_search)).setText("芳");
        Activity search = next(a);
        RecyclerView found = search.findViewById(R.id.list_contact);
        waitFor(() -> found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.btn_attention).performClick();
        confirm();
        ((EditText) search.findViewById(R.id.et_search)).setText("赵");   // the refusal comes back within the 500 ms filter delay
        waitFor(() -> found.getChildCount() == 1 && ((TextView) found.getChildAt(0).findViewById(R.id.tv_member_name)).getText().toString().equals("赵老师"));
        View invite = found.getChildAt(0).findViewById(R.id.btn_attention);
        invite.performClick();
        waitFor(() -> !invite.isEnabled() && backend.store().table("books").count("cellphone", "13911112222", "invited", 1) == 1);
    }

    /** Cancelling the only follow the search found leaves just the empty view. */
    @Test
    public void searchCancelOnlyFollowFound() {
        member(1001);
        AttentionActivity a = start(AttentionActivity.class);
        RecyclerView follows = a.findViewById(R.id.list_attention);
        waitFor(() -> size(follows) == 1);
        ((EditText) a.findViewById(R.id.et_search)).setText("华");
        Activity search = next(a);
        RecyclerView found = search.findViewById(R.id.list_attention);
        waitFor(() -> size(found) == 1 && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.iv_attention_each).performClick(); // 华华 and 小明 follow each other
        confirm();
        // With the only result gone, the empty view shows and the list container is hidden.
        waitFor(() -> search.findViewById(R.id.fl_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.ll_attention).getVisibility());
        assertEquals(0, backend.store().table("follows").count("fans_id", 1001, "obj_id", 1002));
    }
}
