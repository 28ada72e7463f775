/*
 * Drives the account page as member 1001. The avatar test follows the album route end to end: the
 * picker dialog starts the crop screen, which starts a gallery pick. A real PNG is returned as the
 * pick, and the crop result is handed back to the account page. The upload is then awaited in the
 * users table. The nickname test waits for two loads, moves the league duty to another row, and
 * edits the nickname through the settings activity, whose toolbar save item save fires.
 */
package com.dorbeno.stjia.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.accountinfo.AccountInfoActivity;
import com.dorbeno.stjia.ui.accountinfo.AccountSettingsActivity;
import com.dorbeno.stjia.ui.takephoto.ImageCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change avatar, nickname and league duty on the account page. */
public class AccountInfoTest extends AppTest {

    /** The album picture is cropped, uploaded and becomes the avatar. */
    @Test
    public void avatarFromAlbum() throws IOException {
        loggedIn(1001);
        // Granted before any tap, since the assertions below expect the crop screen to start at
        // once from the album choice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AccountInfoActivity a = start(AccountInfoActivity.class);
        a.findViewById(R.id.rl_avatar).performClick();
        Dialog pick = ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.tv_album).performClick();
        Intent cropIntent = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The state extra get_photo goes with this intent, and the crop screen then starts the
        // ACTION_PICK gallery intent checked below.
        assertEquals("get_photo", cropIntent.getStringExtra("state"));

        ImageCropActivity crop = (ImageCropActivity) start(cropIntent);
        Intent gallery = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A real 40x30 PNG in the cache dir gives the crop screen a file it can decode from the
        // returned file uri.
        File picture = File.createTempFile("album", ".png", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(crop).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop.findViewById(R.id.btn_crop_confirm).performClick();
        // Confirming the crop sets result code 200, and that result is passed to the account page
        // by hand.
        assertEquals(200, shadowOf(crop).getResultCode());
        shadowOf(a).receiveResult(cropIntent, 200, shadowOf(crop).getResultIntent());

        // The upload has finished when the user's avatar url contains /files/.
        waitFor(() -> Store.s(backend.store().table("users").get(1001), "avatar").contains("/files/"));
        String url = Store.s(backend.store().table("users").get(1001), "avatar");
        // The part of the url from files/ onward names the stored file, which must hold some
        // bytes.
        assertTrue(backend.store().file(url.substring(url.indexOf("files/"))).data.length > 0);
    }

    /** A new nickname is saved (an empty one is refused), and a duty of the member's league is picked. */
    @Test
    public void nicknameAndDuty() {
        loggedIn(1001);
        AccountInfoActivity a = start(AccountInfoActivity.class);
        LinearLayout duties = a.findViewById(R.id.ll_duty_container);
        TextView nickname = a.findViewById(R.id.tv_nickname);
        // the account and the duties are two requests, answered in any order
        waitFor(() -> duties.getChildCount() == 4 && !a.getString(R.string.account_empty).contentEquals(nickname.getText()));
        assertEquals("小明", nickname.getText().toString());
        // Before any tap, the fourth duty row shows the chosen mark.
        assertEquals(View.VISIBLE, duties.getChildAt(3).findViewById(R.id.iv_choose).getVisibility());

        // Tapping the third duty moves the mark. It appears there once the server answers, and the
        // old row's mark turns GONE.
        duties.getChildAt(2).performClick();
        waitFor(() -> duties.getChildAt(2).findViewById(R.id.iv_choose).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, duties.getChildAt(3).findViewById(R.id.iv_choose).getVisibility());
        // 1001's club_members row for club 1 now has a duty_id naming the duty 部长.
        assertEquals("部长", Store.s(backend.store().table("duties").get(
                Store.l(backend.store().table("club_members").first("club_id", 1, "fans_id", 1001), "duty_id")), "duty_name"));

        a.findViewById(R.id.rl_nickname).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        AccountSettingsActivity settings = (AccountSettingsActivity) start(edit);
        TextView input = settings.findViewById(R.id.et_nickname);
        assertEquals("小明", input.getText().toString());
        // An empty nickname sets an error on the input layout and keeps the settings screen open.
        input.setText("");
        save(settings);
        assertEquals(a.getString(R.string.can_not_input_null),
                ((TextInputLayout) settings.findViewById(R.id.input_layout_nickname)).getError().toString());
        assertFalse(settings.isFinishing());
        input.setText("阿明");
        save(settings);
        // The accepted save completes asynchronously, so the test waits for the screen to finish.
        waitFor(settings::isFinishing);
        assertEquals("阿明", Store.s(backend.store().table("users").get(1001), "nickname"));
        // The settings result is handed back by hand, after which the account page shows the new
        // nickname.
        shadowOf(a).receiveResult(edit, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals("阿明", ((TextView) a.findViewById(R.id.tv_nickname)).getText().toString());
    }

    /**
     * Fires the toolbar menu's save item, as a tap on it would.
     */
    static void save(Activity a) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
    }
}
