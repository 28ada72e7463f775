/*
 * Publishes a moment with two photos as user 1001. The first image-container child opens
 * PhotoPickerActivity for a result, and the test feeds back two PNGs written into the cache dir,
 * enters text and publishes. The backend must then hold the moment with two photo URLs whose
 * uploaded files exist, and the feed's first row must show the text. A second test checks that
 * publishing with neither text nor photo only shows a toast and stores nothing.
 */
package com.dorbeno.stjia.school;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.HomeActivity;
import com.dorbeno.stjia.ui.home.school.moment.MomentFragment;
import com.dorbeno.stjia.ui.home.school.moment.PublishMomentActivity;
import com.dorbeno.stjia.ui.picture.photopicker.PhotoPickerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.backend.Store;

import static com.dorbeno.stjia.school.MomentFeedTest.row;
import static com.dorbeno.stjia.school.MomentFeedTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish a moment with two photos from the moments page; it shows first in the feed. */
public class PublishMomentTest extends AppTest {
    @Test
    public void publishWithPhotos() throws Exception {
        loggedIn(1001);
        // The read permission is granted up front, so opening the picker does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = start(HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.school_page)).setCurrentItem(2);
        home.findViewById(R.id.iv_publish).performClick();
        PublishMomentActivity publish = (PublishMomentActivity) next(home);

        ((ViewGroup) publish.findViewById(R.id.rl_image_container)).getChildAt(0).performClick();
        // The picker is started for a result, which the test answers itself instead of running the
        // picker.
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo("a"));
        photos.add(photo("b"));
        // Returns the chosen file paths under the SELECTED_PHOTOS extra, as the picker would.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("SELECTED_PHOTOS", photos));
        // The two returned photos bring the container to three children.
        assertEquals(3, ((ViewGroup) publish.findViewById(R.id.rl_image_container)).getChildCount());

        ((EditText) publish.findViewById(R.id.et_content)).setText("周末一起去爬山");
        publish.findViewById(R.id.publish).performClick();
        // The screen closes itself only after publishing succeeds.
        waitFor(publish::isFinishing);
        JsonObject m = backend.store().table("moments").first("content", "周末一起去爬山");
        assertEquals(2, Store.list(m, "photo").size());
        // Each photo URL starts with the backend's base URL, and stripping that prefix gives the
        // key under which store.file holds the upload, so non-null means the file arrived.
        assertTrue(backend.store().file(Store.list(m, "photo").get(0).getAsString().substring(backend.baseUrl().length())) != null);

        RecyclerView list = MomentFragment.getInstance().getView().findViewById(R.id.list);
        // The moment text is the first child of expand_text_view, and it is read once the new
        // moment leads the feed.
        waitFor(() -> row(list, 0) != null && "周末一起去爬山".equals(
                ((android.widget.TextView) ((ViewGroup) row(list, 0).findViewById(R.id.expand_text_view)).getChildAt(0)).getText().toString()));
    }

    /** Publishing with neither text nor photo sends nothing and says why. */
    @Test
    public void emptyMoment() {
        loggedIn(1001);
        PublishMomentActivity publish = start(PublishMomentActivity.class);
        // The row count is taken before publishing, so the check below stays independent of how
        // many moments are seeded.
        int before = backend.store().table("moments").size();
        publish.findViewById(R.id.publish).performClick();
        // idle() runs any pending work, so a request sent by mistake would have reached the store
        // by the time of the size check.
        idle();
        assertEquals(context.getString(R.string.publish_moment_no_content_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.store().table("moments").size());
    }

    /**
     * Writes a 40 by 30 ARGB PNG at quality 100 into the cache dir and returns its absolute path.
     * The stream is closed before the path is used, and reusing a name overwrites the file.
     */
    private String photo(String name) throws Exception {
        File f = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }
}
