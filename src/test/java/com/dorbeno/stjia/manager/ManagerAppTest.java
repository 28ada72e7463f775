package com.dorbeno.stjia.manager;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.manager.preference.UserPreference;

import org.junit.After;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The state a manager login leaves (token, mtyle, school, club), and finding rows, dialogs and toasts.
 * A tall screen, so that every row of the short lists is laid out.
 */
@Config(qualifiers = "w400dp-h1200dp")
public abstract class ManagerAppTest extends AppTest {

    protected void manager(int fansId, int mtyle, int clubId) {
        loggedIn(fansId);
        UserPreference.setmTyle(context, mtyle);
        UserPreference.setClubId(context, clubId);
    }

    @After
    public void logOut() {
        UserPreference.clear(context);
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown row of the list whose TextView id contains text, or null. */
    protected static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            TextView t = h == null ? null : (TextView) h.itemView.findViewById(id);
            if (t != null && t.getText().toString().contains(text)) return h.itemView;
        }
        return null;
    }

    /** Clicks the view id of the dialog shown last. */
    protected void clickInDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the main looper run for a while (for checks that nothing happens). */
    protected void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
