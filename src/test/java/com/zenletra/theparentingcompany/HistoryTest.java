/*
 * Checks the dashboard's History tab. With a fresh kid the tab shows the llNoData panel; a bonus
 * and a task penalty are then posted straight to the server, and a pull to refresh reloads the
 * list. Rows are told apart by view holder type, so the test fixes both their order and their
 * side: the bonus comes first as a RightViewHolder, and the penalty second as a LeftViewHolder.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletra.theparentingcompany.dashboard.fragment.adapter.HistoryAdapter;

import org.junit.Test;

public class HistoryTest extends BackendTestCase {

    @Test
    public void showsTheKidsHistoryOnTwoSidesAndRefreshesOnPull() {
        String parentId = loggedInParent();
        String kidId = addKid(parentId, "Mia", true);
        View screen = dashboard(preferenceManager).get().getWindow().getDecorView();
        click(screen, R.id.llMenuHistory);
        // The history fragment is added only after the menu tap, so llNoData can still be missing;
        // the null check keeps the wait from throwing in that case.
        waitFor(() -> screen.findViewById(R.id.llNoData) != null
                && screen.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE); // no history yet
        RecyclerView rows = screen.findViewById(R.id.rvHistory);

        // Points gained go on the right, points taken on the left.
        post("bonusController.php", false, "addBonus", "addBonus", "parent_id", parentId, "kid_id", kidId,
                "bonus_amount", "20");
        post("addTaskPointsController.php", false, "addTaskPointPenalty", "addTaskPointPenalty", "parent_id", parentId,
                "kid_id", kidId, "is_point_penalty", "1", "task_name", "Make the bed", "kid_task_status", "1",
                "kid_points", "5", "kid_penalty", "2", "kid_task_id", "");
        // Both events were posted after the screen had loaded, so only this refresh brings them
        // into the list.
        pullToRefresh(screen.findViewById(R.id.swipeHistory));
        // Two children means one row for each posted event, the bonus and the penalty.
        waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.llNoData).getVisibility());
        assertTrue(rows.findViewHolderForAdapterPosition(0) instanceof HistoryAdapter.RightViewHolder);
        assertEquals("Bonus", text(rows.getChildAt(0), R.id.tvTitle));
        assertTrue(rows.findViewHolderForAdapterPosition(1) instanceof HistoryAdapter.LeftViewHolder);
        assertEquals("Penalty", text(rows.getChildAt(1), R.id.tvTitle));
    }
}
