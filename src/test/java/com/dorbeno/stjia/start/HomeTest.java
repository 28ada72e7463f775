/*
 * Tests HomeActivity across three flows. The first covers switching tabs, Back returning to the
 * school tab before closing, and the unread badge on Mine. The second follows the update offer
 * from SplashActivity through the storage permission to DownloadService writing the apk. The third
 * has a pushed event poster opening WebViewActivity. Data is prepared or changed directly in the
 * backend store. Robolectric shadows stand in for the main looper, permissions, dialogs, toasts
 * and started services.
 */
package com.dorbeno.stjia.start;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.BaseApp;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.manager.appupdate.DownloadService;
import com.dorbeno.stjia.ui.SplashActivity;
import com.dorbeno.stjia.ui.WebViewActivity;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.mine.MineFragment;
import com.dorbeno.stjia.ui.home.school.SchoolFragment;
import com.dorbeno.stjia.ui.home.square.SquareFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's tabs and badge, the update download, and the event poster. */
public class HomeTest extends AppTest {

    /** School, square and mine tabs, Back returning to school, and the unread count on Mine. */
    @Test
    public void tabsBackAndMineBadge() {
        loggedIn(1001);
        Store s = backend.store();
        // Marks every existing row in the three tables as read, so the badge starts hidden and
        // only rows added later are counted.
        for (String t : new String[]{"sys_messages", "blackboard", "comments"}) {
            for (JsonObject m : s.table(t).all()) m.addProperty("is_read", 1);
        }
        HomeActivity home = start(HomeActivity.class);
        assertTrue(SchoolFragment.getInstance().isVisible());
        waitFor(() -> Globals.citys != null);                   // Home asks for the cities on resume
        home.findViewById(R.id.rl_school).performClick();        // the current tab: back to the top
        home.findViewById(R.id.rl_square).performClick();
        // Lets the tab switch settle before the square tab is clicked again while it is already
        // current.
        idle();
        home.findViewById(R.id.rl_square).performClick();
        assertTrue(SquareFragment.getInstance().isVisible() && !SchoolFragment.getInstance().isVisible());
        home.findViewById(R.id.rl_mine).performClick();
        idle();
        assertTrue(MineFragment.getInstance().isVisible() && home.findViewById(R.id.rl_mine).isSelected());
        TextView tip = home.findViewById(R.id.tv_mine_tip);
        // With everything read, the Mine badge is hidden.
        assertEquals(View.GONE, tip.getVisibility());

        // two notices arrive; a push makes Home count again
        s.table("sys_messages").add("fans_id", 1001, "title", "社团通知", "content", "活动改期", "is_read", 0);
        s.table("sys_messages").add("fans_id", 1001, "title", "社团通知", "content", "新成员", "is_read", 0);
        // Calls Home's push hook directly, which makes it fetch the unread count again.
        BaseApp.homeActivityInstance.onReceivedMessage();
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // Two rows added with is_read 0 give a badge of "2".
        assertEquals("2", tip.getText().toString());
        assertTrue(MineFragment.getInstance().getView().findViewById(R.id.message_red_tip).isShown());

        // The first Back from Mine returns to the school tab without finishing; only the second
        // Back, on school, finishes Home.
        home.onBackPressed();
        idle();
        assertTrue(SchoolFragment.getInstance().isVisible() && !home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Splash finds version 1.1 (the app is 1.0); Home offers it; storage is asked for; the download is saved. */
    @Test
    public void updateDialogDownloadsTheNewVersion() throws Exception {
        loggedIn(1001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SplashActivity splash = start(SplashActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity home = next(splash);
        // The update offer is the latest dialog; its decor view holds the title and the yes
        // button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request code of Home's own permission request is reused for both answers delivered
        // below.
        int request = shadowOf(home).getLastRequestedPermission().requestCode;
        home.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.please_open_write_sdcard_permission), ShadowToast.getTextOfLatestToast());
        // A denied answer must start no service.
        assertNull(shadowOf(home).peekNextStartedService());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        home.onRequestPermissionsResult(request, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = shadowOf(home).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // The recorded intent is run through a service built by hand with start id 1, so the
        // download actually happens.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        File apk = new File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "stjia-1.1.apk");
        waitFor(apk::exists);
        // Waits for the full contents rather than just the file, since the file can exist before
        // it is completely written.
        waitFor(() -> new String(Files.readAllBytes(apk.toPath()), "UTF-8").equals("stand-in apk 1.1"));
    }

    /** A member's Home shows the pushed event poster; tapping it opens the event page. */
    @Test
    public void posterOpensEventPage() {
        loggedIn(1001);
        HomeActivity home;
        synchronized (backend) {    // as on a device, Home is laid out before the stand-in answers
            home = start(HomeActivity.class);
            // Advances the main looper by 20 ms while backend is locked, so Home's startup work
            // runs before any answer arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        View overlay = home.findViewById(R.id.rl_new_event);
        waitFor(overlay::isShown);
        home.findViewById(R.id.iv_event_poster).performClick();
        // Tapping the poster hides the overlay before the event page opens.
        assertFalse(overlay.isShown());
        WebViewActivity page = (WebViewActivity) next(home);
        // The first event_push row is the pushed event; its url must be the page loaded and its
        // name the page title.
        JsonObject event = backend.store().table("event_push").all().get(0);
        assertEquals(event.get("url").getAsString(),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(event.get("name").getAsString(), page.getTitle().toString());
    }
}
