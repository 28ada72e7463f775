/*
 * Drives CollectionActivity's SimpleItemTouchHelperCallback directly, without a real drag. The
 * first test swipes position 1 away, undoes it from the Snackbar, and swipes it again, checking
 * the collects table after each step. The second test checks which adapter positions report
 * movement flags.
 */
package com.dorbeno.stjia.events;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.dorbeno.stjia.R;
import com.dorbeno.stjia.core.mvp.model.Square;
import com.dorbeno.stjia.ui.collection.CollectionActivity;
import com.dorbeno.stjia.widget.adapter.baseadapter.QuickRecycleViewAdapter;

import org.junit.Test;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** My collections; swipe one away, undo, swipe it away for good. */
public class CollectionTest extends EventsTest {

    @Test
    public void swipeAwayWithUndo() {
        member(1001);
        CollectionActivity a = start(CollectionActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        Store.Table collects = backend.store().table("collects");
        // Position 1 must have a bound view holder, not only a count, before it can be handed to
        // onSwiped.
        waitFor(() -> size(list) == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("城市定向越野", ((QuickRecycleViewAdapter<Square>) list.getAdapter()).getItem(0).obj_con.title);

        a.new SimpleItemTouchHelperCallback().onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        idle();
        // The row leaves the list with no wait, before any network answer.
        assertEquals(1, size(list));
        // The Snackbar's undo action brings the row back, and the wait below also requires the
        // Snackbar to be gone.
        a.findViewById(android.support.design.R.id.snackbar_action).performClick();
        waitFor(() -> size(list) == 2 && a.findViewById(android.support.design.R.id.snackbar_action) == null);
        // After the undo, both collects rows of 1001 are still in the table.
        assertEquals(2, collects.count("fans_id", 1001));

        a.new SimpleItemTouchHelperCallback().onSwiped(list.findViewHolderForAdapterPosition(1), ItemTouchHelper.START);
        // Without an undo the delete reaches the table; the row left there has obj_type 3.
        waitFor(() -> collects.count("fans_id", 1001) == 1);
        assertEquals(3, collects.first("fans_id", 1001).get("obj_type").getAsInt());
    }

    /** The placeholder header and footer rows can't be swiped away; the collected rows can. */
    @Test
    public void placeholderRowsNotSwipeable() {
        member(1001);
        CollectionActivity a = start(CollectionActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        // With two collected rows, position 0 is the header, positions 1 and 2 are the rows, and
        // position 3 is the footer.
        waitFor(() -> size(list) == 2 && list.findViewHolderForAdapterPosition(3) != null);
        CollectionActivity.SimpleItemTouchHelperCallback swipe = a.new SimpleItemTouchHelperCallback();
        // Flags of 0 mean ItemTouchHelper allows neither drag nor swipe on that row.
        assertEquals(0, swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(0)));
        assertEquals(0, swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(3)));
        assertNotEquals(0, swipe.getMovementFlags(list, list.findViewHolderForAdapterPosition(1)));
    }
}
