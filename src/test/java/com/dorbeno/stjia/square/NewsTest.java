/*
 * Drives the news detail screen and the screens it opens, checking both the views and the rows in
 * the backend store's tables. The open() helper starts the screen for a news id and waits until
 * the article is bound. The share() helper fires a screen's toolbar share action and taps one
 * target in the resulting sheet. Between them the tests cover collecting, commenting, a missing
 * article, sharing from three kinds of screens, and viewing and saving an article picture with the
 * storage permission first denied, then granted.
 */
package com.dorbeno.stjia.square;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.ui.home.school.leaugeevent.EventInfoActivity;
import com.dorbeno.stjia.ui.league.LeagueInfoActivity;
import com.dorbeno.stjia.ui.picture.BigImageActivity;
import com.dorbeno.stjia.ui.square.NewsInfoFlexibleActivity;
import com.dorbeno.stjia.widget.keyboard.CommentAndReplyKeyboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.dorbeno.stjia.square.SquareTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A news item (collect, comment), sharing, and the pictures of a news item. */
public class NewsTest extends AppTest {

    /**
     * Passes the id as the "newsid" extra and returns only once the title TextView is non-empty,
     * so callers can read any field of the loaded article without waiting again.
     */
    private NewsInfoFlexibleActivity open(int newsId) {
        NewsInfoFlexibleActivity news = start(new Intent(context, NewsInfoFlexibleActivity.class).putExtra("newsid", newsId));
        waitFor(() -> !text(news, R.id.title).isEmpty());
        return news;
    }

    /** The article and its league; collect and un-collect it; a comment shows in its count. */
    @Test
    public void readCollectAndComment() {
        loggedIn(1001);
        NewsInfoFlexibleActivity news = open(3);
        assertEquals("上海社团文化节回顾", text(news, R.id.title));
        assertEquals("辩论社", text(news, R.id.tv_club_name));
        assertEquals("0", text(news, R.id.tv_reply));
        // The body is rendered through loadDataWithBaseURL, so the last data the WebView shadow
        // recorded must contain the article title.
        assertTrue(shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data
                .contains("上海社团文化节回顾"));
        news.findViewById(R.id.fl_collect).performClick();
        waitFor(() -> news.findViewById(R.id.iv_collect).isSelected());
        // A collect is stored with obj_type 3 and obj_id equal to the news id, 3 here.
        assertEquals(1, backend.store().table("collects").count("fans_id", 1001, "obj_type", 3, "obj_id", 3));

        news.findViewById(R.id.fl_comment).performClick();
        Activity comments = next(news);
        CommentAndReplyKeyboard keyboard = comments.findViewById(R.id.keyboard);
        keyboard.getInput().setText("写得好");
        keyboard.getPublish().performClick();
        // Waits on the store rather than the screen: the reply count is read when the article
        // loads, so it is checked by reopening it with open(3).
        waitFor(() -> backend.store().table("comments").count("obj_type", 3, "obj_id", 3) == 1);
        NewsInfoFlexibleActivity again = open(3);
        assertEquals("1", text(again, R.id.tv_reply));
        // The collected state survives reopening, so it comes from the loaded article rather than
        // from the earlier screen.
        assertTrue(again.findViewById(R.id.iv_collect).isSelected());

        again.findViewById(R.id.fl_collect).performClick();
        waitFor(() -> !again.findViewById(R.id.iv_collect).isSelected());
        // Un-collecting removes the row, bringing the count back to 0.
        assertEquals(0, backend.store().table("collects").count("fans_id", 1001, "obj_type", 3, "obj_id", 3));
    }

    /** An article that is gone shows the empty page, whose back closes it. */
    @Test
    public void missingNews() {
        // open() is not used because for id 99 the title never fills, and its wait would not end.
        NewsInfoFlexibleActivity news = start(new Intent(context, NewsInfoFlexibleActivity.class).putExtra("newsid", 99));
        waitFor(() -> news.findViewById(R.id.empty_news).getVisibility() == View.VISIBLE);
        news.findViewById(R.id.fl_back).performClick();
        assertTrue(news.isFinishing());
    }

    /** A news item, an event and a league are shared through the share sheet. */
    @Test
    public void shareNewsEventAndLeague() {
        share(open(2), R.id.ll_weixin);
        EventInfoActivity event = start(new Intent(context, EventInfoActivity.class).putExtra("id", 7));
        waitFor(() -> text(event, R.id.tv_title).equals("城市定向越野"));
        share(event, R.id.ll_weibo);
        LeagueInfoActivity league = start(new Intent(context, LeagueInfoActivity.class).putExtra("leagueId", 1));
        waitFor(() -> text(league, R.id.tv_name).equals("街舞社"));
        share(league, R.id.ll_qq);
    }

    /**
     * The share action is fired through the toolbar menu, and the latest dialog is taken as the
     * share sheet. Its target view picks the channel. After the click is processed, the success
     * toast must show and the sheet must be dismissed.
     */
    private void share(Activity screen, int target) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(target).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }

    /** A tapped picture of the article opens full screen; saving asks for storage, then writes it. */
    @Test
    public void viewAndSavePicture() throws Exception {
        NewsInfoFlexibleActivity news = open(1);
        String src = backend.store().img("news_detail/1");
        // The page exposes a JavaScript interface named imgObserver; calling its onImgClick with
        // the article's image URL acts as a tap inside the page. setAccessible lets the reflective
        // call go through even if that class is not public.
        Object page = shadowOf((WebView) news.findViewById(R.id.webView)).getJavascriptInterface("imgObserver");
        Method tap = page.getClass().getMethod("onImgClick", String.class);
        tap.setAccessible(true);
        tap.invoke(page, src);
        idle();
        BigImageActivity big = (BigImageActivity) next(news);
        // The article holds one picture, so the viewer shows picture 1 of 1.
        assertEquals("1", text(big, R.id.tv_current));
        assertEquals("1", text(big, R.id.tv_count));

        big.findViewById(R.id.fl_download).performClick();
        ShadowActivity.PermissionsRequest ask = shadowOf(big).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ask.requestedPermissions);
        // The denial is delivered by hand; it must only produce the toast asking to enable storage
        // access.
        big.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(big.getString(R.string.please_open_write_sdcard_permission), ShadowToast.getTextOfLatestToast());

        File saved = new File(Environment.getExternalStorageDirectory(), "stjia/1.png");
        // Granting at application level makes the second tap proceed without a new request.
        shadowOf(big.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);   // in the settings
        big.findViewById(R.id.fl_download).performClick();
        waitFor(() -> big.getString(R.string.picture_saved_in, "stjia").equals(ShadowToast.getTextOfLatestToast()));
        // Fetches the same URL separately and compares bytes, so the saved file must be exactly
        // the served image.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(src).build()).execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
    }
}
