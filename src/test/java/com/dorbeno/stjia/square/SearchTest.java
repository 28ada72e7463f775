/*
 * Tests SearchActivity in its school mode (type 1: events, leagues, classmates) and square mode
 * (type 2: news, outside events). Each tab title carries a count in parentheses that must match
 * its list. Editing the keyword field re-runs the search; a blank keyword clears the lists and
 * counts, and a new keyword after a load-more starts again from the first page. search() starts
 * the activity with the type and keyword as extras, tab() reads a tab title, and page() finds the
 * list inside a pager page's fragment.
 */
package com.dorbeno.stjia.square;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorbeno.stjia.AppTest;
import com.dorbeno.stjia.R;
import com.dorbeno.stjia.config.Globals;
import com.dorbeno.stjia.ui.search.SearchActivity;
import com.dorbeno.stjia.widget.adapter.TabFragmentAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;

import static com.dorbeno.stjia.square.SquareTest.items;
import static com.dorbeno.stjia.square.SquareTest.texts;
import static org.junit.Assert.assertEquals;

/** Search in the school and in the square, and the blank or unmatched keyword. */
public class SearchTest extends AppTest {

    private SearchActivity search(int type, String keyword) {
        // Resets the chosen city to 0, as SquareTest does, so an earlier test's city choice does
        // not filter the square results.
        Globals.choosedCityId = 0;
        return start(new Intent(context, SearchActivity.class).putExtra("search_type", type).putExtra("search_content", keyword));
    }

    private static String tab(SearchActivity s, int i) {
        return ((TabLayout) s.findViewById(R.id.tabs)).getTabAt(i).getText().toString();
    }

    private static RecyclerView page(SearchActivity s, int i) {
        // Looks the fragment's list up on every call, so callers always see the page's current
        // view; callers check it for null after switching pages.
        return ((TabFragmentAdapter) ((ViewPager) s.findViewById(R.id.pager)).getAdapter()).getItem(i).getView()
                .findViewById(R.id.list);
    }

    /** Counts per tab match the lists; each tab lists what matches (events, leagues, news, outside events). */
    @Test
    public void searchSchoolAndSquare() {
        loggedIn(1001);
        SearchActivity school = search(1, "街舞");
        waitFor(() -> tab(school, 0).equals("活动(1)"));
        assertEquals("社团(1)", tab(school, 1));
        assertEquals("同学(0)", tab(school, 2));
        waitFor(() -> texts(page(school, 0)).contains("街舞大赛"));
        ((ViewPager) school.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> page(school, 1) != null && texts(page(school, 1)).contains("街舞社"));
        ((ViewPager) school.findViewById(R.id.pager)).setCurrentItem(2);
        // the page searches 街舞 as it opens: let that answer come before the next keyword's
        waitFor(() -> !((SwipeRefreshLayout) page(school, 2).getParent()).isRefreshing());
        ((EditText) school.findViewById(R.id.et_search)).setText("芳");
        // Switching the keyword re-counts the classmates tab, here from 0 to 1.
        waitFor(() -> tab(school, 2).equals("同学(1)") && page(school, 2) != null && texts(page(school, 2)).contains("芳芳"));

        SearchActivity square = search(2, "北京");
        // In square mode tab 0 is news and tab 1 is outside events, each with one match for this
        // keyword.
        waitFor(() -> tab(square, 0).equals("资讯(1)") && tab(square, 1).equals("校外活动(1)"));
        waitFor(() -> texts(page(square, 0)).contains("北京大学生艺术节开幕"));
        ((ViewPager) square.findViewById(R.id.pager)).setCurrentItem(1);
        waitFor(() -> page(square, 1) != null && items(page(square, 1)).size() == 1);
    }

    /** A blank keyword clears the list and the counts without a search; an unmatched one finds nothing. */
    @Test
    public void blankOrUnmatchedKeyword() {
        SearchActivity square = search(2, "北京");
        waitFor(() -> items(page(square, 0)).size() == 1);
        EditText keyword = square.findViewById(R.id.et_search);
        keyword.setText("火星");
        waitFor(() -> tab(square, 0).equals("资讯(0)") && tab(square, 1).equals("校外活动(0)")
                && texts(page(square, 0)).contains("没有搜到相关内容"));

        keyword.setText("北京");
        waitFor(() -> items(page(square, 0)).size() == 1 && tab(square, 0).equals("资讯(1)"));
        // A keyword of spaces counts as blank: the list empties and the count drops to 0.
        keyword.setText("   ");
        waitFor(() -> items(page(square, 0)).isEmpty() && tab(square, 0).equals("资讯(0)"));
    }

    /** A new keyword after a load-more shows the new keyword's first page only. */
    @Test
    public void newKeywordAfterLoadMoreStartsAtPageOne() {
        loggedIn(1001);
        JsonObject dance = backend.store().table("activities").first("activity_title", "街舞大赛");
        // Ten copies plus the original give eleven matching events; the first page shows 10, so
        // page 2 holds the eleventh.
        for (int i = 0; i < 10; i++) {
            JsonObject copy = dance.deepCopy();
            // Each copy drops its id field before insertion, so it is stored as a separate row
            // rather than under the original's id.
            copy.remove("id");
            backend.store().table("activities").insert(copy);
        }
        SearchActivity school = search(1, "街舞");
        waitFor(() -> items(page(school, 0)).size() == 10);
        // Scrolling far past the end triggers the list's load-more for page 2.
        page(school, 0).scrollBy(0, 100000); // load-more: page 2
        waitFor(() -> items(page(school, 0)).size() == 11); // 街舞工作坊 (audit 0) is not listed
        ((EditText) school.findViewById(R.id.et_search)).setText("篮球");
        // Exactly one item for the new keyword shows that the results replaced the eleven loaded
        // so far instead of adding to them.
        waitFor(() -> items(page(school, 0)).size() == 1 && texts(page(school, 0)).contains("篮球新生杯"));
    }
}
