package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TaskListTest extends BackendTestCase {

    private String parentId;
    private String kidId;

    /** Home's My Task button opens the task list. */
    private View openTaskList() {
        parentId = loggedInParent();
        kidId = addKid(parentId, "Mia", true);
        DashboardActivity home = dashboard(preferenceManager).get();
        click(home.getWindow().getDecorView(), R.id.btnMyTask);
        View screen = Robolectric.buildActivity(TaskListActivity.class, nextStarted(home)).setup().get()
                .getWindow().getDecorView();
        waitFor(() -> hasRows(screen, R.id.rvTasks));
        return screen;
    }

    @Test
    public void assignsAndRemovesTheActiveKidsTasksAndRefreshesOnPull() {
        View screen = openTaskList();
        assertEquals("Brush teeth", text(row(screen, R.id.rvTasks, 0), R.id.tvTaskName));

        // Assign it through the bottom sheet; 0 points are refused first.
        clickRipple(row(screen, R.id.rvTasks, 0), R.id.rippleAddTask);
        View sheet = screen.findViewById(R.id.llBottomSheet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides up
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        type(sheet, R.id.etTaskPoint, "0");
        type(sheet, R.id.etTaskPenalty, "4");
        click(sheet, R.id.btnAddTask);
        assertEquals("Please add task points", ((TextView) sheet.findViewById(R.id.etTaskPoint)).getError().toString());
        type(sheet, R.id.etTaskPoint, "12");
        click(sheet, R.id.btnAddTask);
        waitFor(() -> "Remove From Task".equals(text(row(screen, R.id.rvTasks, 0), R.id.tvAddMyTask)));
        assertEquals("Task assigned to Mia", ShadowToast.getTextOfLatestToast());
        JsonObject assigned = post("getAssignedTaskController.php", false, "getKidTasks", "getKidTasks",
                "kid_id", kidId, "parent_id", parentId).getAsJsonArray("kidTasks").get(0).getAsJsonObject();
        assertEquals("12/4", assigned.get("task_points").getAsString() + "/" + assigned.get("task_penalty").getAsString());

        // Remove it again, confirmed.
        clickRipple(row(screen, R.id.rvTasks, 0), R.id.rippleAddTask);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Add To Task".equals(text(row(screen, R.id.rvTasks, 0), R.id.tvAddMyTask)));
        assertEquals("Task removed successfully", ShadowToast.getTextOfLatestToast());

        // "Make the bed" assigned elsewhere meanwhile: pulling the list down shows it.
        assignTask(parentId, kidId, 1, "5", "2");
        pullToRefresh(screen.findViewById(R.id.swipeTaskList));
        waitFor(() -> "Remove From Task".equals(text(row(screen, R.id.rvTasks, 1), R.id.tvAddMyTask)));
    }

    @Test
    public void searchFiltersTasksByNameIgnoringCaseAndShowsNoDataWhenNothingMatches() {
        View screen = openTaskList();
        RecyclerView rows = screen.findViewById(R.id.rvTasks);
        type(screen, R.id.etSearch, "BED");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Make the bed", text(row(screen, R.id.rvTasks, 0), R.id.tvTaskName));

        type(screen, R.id.etSearch, "juggle");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        type(screen, R.id.etSearch, "");
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }
}
