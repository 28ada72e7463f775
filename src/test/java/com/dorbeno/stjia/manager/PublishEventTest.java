/*
 * Drives the two-step event publishing of the league manager, from the event manager screen to the
 * stored activities row. Before each test, noDraft logs in as fan 2001 with mtyle 2 and club 1 and
 * clears the kept publishing draft, so no title or poster carries over. The poster goes through
 * the album dialog and the crop screen, with their results fed back by hand. Times are set through
 * the date-time dialog by pickTime. One test follows the full path through preview and publish.
 * The other checks the message each missing field gives, and that nothing is stored.
 */
package com.dorbeno.stjia.manager;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.manager.preference.EventPublishPreference;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.EventManagerActivity;
import com.dorbeno.stjia.ui.managercenter.leaguemanager.PublishEventActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.backend.Store.l;
import static standin.backend.Store.s;

/** The league manager publishes an event in two steps, with a preview. */
public class PublishEventTest extends ManagerAppTest {

    /**
     * Runs before each test.
     */
    @Before
    public void noDraft() {
        manager(2001, 2, 1);
        EventPublishPreference.clear(context); // the draft of an earlier test
    }

    /**
     * Opens the publish screen from the event manager. It returns once the categories have loaded,
     * which the type list in step 2 needs.
     */
    private PublishEventActivity publishScreen() {
        EventManagerActivity events = start(EventManagerActivity.class);
        events.findViewById(R.id.fl_publish_event).performClick();
        PublishEventActivity publish = (PublishEventActivity) next(events);
        waitFor(() -> publish.getCategoryList() != null);
        return publish;
    }

    /**
     * Writes a 500×200 PNG into dir as poster.png to act as the picked picture.
     */
    private static File picture(File dir) throws IOException {
        File f = new File(dir, "poster.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Confirms the date-time picker of the field, moved on by the years. */
    private void pickTime(Activity a, int field, int years) {
        a.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker found in the dialog is taken as the year picker.
        NumberPicker year = firstPicker((ViewGroup) dialog.getWindow().getDecorView());
        // Adds the given years to the year shown, so 0 keeps the default date and 1 moves it a
        // year on.
        year.setValue(year.getValue() + years);
        // Confirms the dialog and lets the chosen time reach its field.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches depth-first through the child views and returns the first NumberPicker, or null if
     * there is none.
     */
    private static NumberPicker firstPicker(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            NumberPicker p = v instanceof NumberPicker ? (NumberPicker) v : v instanceof ViewGroup ? firstPicker((ViewGroup) v) : null;
            if (p != null) return p;
        }
        return null;
    }

    @Test
    public void publishesInTwoStepsWithPreview() throws IOException {
        // Grants storage permission so the poster can be picked without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishEventActivity publish = publishScreen();

        // step 1: the poster through the pick and crop screens, the title and the detail
        publish.findViewById(R.id.fl_poster).performClick();
        clickInDialog(R.id.tv_album);
        Intent cropIntent = shadowOf(publish).getNextStartedActivity();
        // The crop screen is started from its intent. It asks for a picture, and that request is
        // answered with the PNG file.
        Activity crop = start(cropIntent);
        Intent gallery = shadowOf(crop).getNextStartedActivity();
        shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(context.getCacheDir()))));
        crop.findViewById(R.id.btn_crop_confirm).performClick();
        // The crop screen's result is passed back to the publish screen as the poster.
        shadowOf(publish).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        ((EditText) publish.findViewById(R.id.et_event_title)).setText("街舞快闪");
        ((EditText) publish.findViewById(R.id.et_event_detail)).setText("周五晚上在广场快闪，欢迎围观。");
        // With poster, title and detail set, the screen moves to step 2.
        publish.findViewById(R.id.btn_next).performClick();
        idle();

        // step 2: times, type, address, audits
        pickTime(publish, R.id.tv_start_time, 0);
        // The end time is one year after the start time, so it is later.
        pickTime(publish, R.id.tv_end_time, 1);
        pickTime(publish, R.id.tv_apply_end_time, 0);
        RecyclerView types = publish.findViewById(R.id.category_list);
        waitFor(() -> row(types, R.id.type_name, "体育") != null);
        // The type is picked by clicking the name view inside the row.
        row(types, R.id.type_name, "体育").findViewById(R.id.type_name).performClick();
        ((EditText) publish.findViewById(R.id.tv_address)).setText("南区广场");
        ((CheckBox) publish.findViewById(R.id.cb_apply_audit)).setChecked(true);
        ((CheckBox) publish.findViewById(R.id.cb_sign_in_audit)).setChecked(true);

        publish.findViewById(R.id.btn_preview).performClick();
        // Preview opens a separate screen that shows the title and address entered.
        Activity preview = next(publish);
        assertEquals("街舞快闪", text(preview, R.id.tv_title));
        assertEquals("南区广场", text(preview, R.id.tv_event_address));

        // Publishing is done from the publish screen, not from the preview.
        publish.findViewById(R.id.btn_publish).performClick();
        waitFor(publish::isFinishing);
        JsonObject event = backend.store().table("activities").first("activity_title", "街舞快闪");
        assertNotNull(event);
        assertEquals(0, l(event, "audit")); // waits for the school manager
        // Choosing the 体育 type stores cate_id 3.
        assertEquals(3, l(event, "cate_id"));
        assertEquals("南区广场", s(event, "address"));
        // Both audit boxes were ticked, and both stored flags are 2.
        assertEquals(2, l(event, "is_verify"));
        assertEquals(2, l(event, "is_signin"));
        // The poster was uploaded, so the cover holds a path containing "/files/".
        assertTrue(s(event, "cover").contains("/files/"));
        assertEquals("", EventPublishPreference.getEventTitles(context)); // the draft is cleared
    }

    @Test
    public void eachStepWantsItsFields() throws IOException {
        PublishEventActivity publish = publishScreen();
        publish.findViewById(R.id.btn_next).performClick();
        // Without a poster, step 1 refuses to move on, even after a title is entered.
        assertEquals("请上传活动海报", toast());
        ((EditText) publish.findViewById(R.id.et_event_title)).setText("街舞快闪");
        publish.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传活动海报", toast());

        // A poster path kept in the draft preference is picked up when the publish screen opens
        // again.
        EventPublishPreference.setPosterUrl(context, picture(context.getCacheDir()).getPath()); // a kept draft
        publish = publishScreen();
        ((EditText) publish.findViewById(R.id.et_event_title)).setText("街舞快闪");
        publish.findViewById(R.id.btn_next).performClick();
        // With a poster and title set, the detail is the next field checked.
        assertEquals("请填写活动详情", toast());
        ((EditText) publish.findViewById(R.id.et_event_detail)).setText("快闪");
        publish.findViewById(R.id.btn_next).performClick();
        idle();
        publish.findViewById(R.id.btn_publish).performClick();
        // In step 2, publishing without a start time is refused.
        assertEquals("请选择活动开始时间", toast());
        pickTime(publish, R.id.tv_start_time, 0);
        pickTime(publish, R.id.tv_end_time, 1);
        pickTime(publish, R.id.tv_apply_end_time, 0);
        publish.findViewById(R.id.btn_preview).performClick();
        // Preview also checks the fields, and with the times set the missing type is reported.
        assertEquals("请选择活动类型", toast());
        // Gives any request about half a second to reach the store before the check that none was
        // made.
        settle();
        assertNull(backend.store().table("activities").first("activity_title", "街舞快闪")); // nothing was sent
    }
}
