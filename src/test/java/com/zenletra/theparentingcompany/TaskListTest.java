/*
 * Exercises the task list reached from the dashboard's My Task button. It covers assigning a task
 * to the active kid through a bottom sheet with its point and penalty checks, removing it through
 * a confirm dialog, pull-to-refresh, and search. It also checks that the screen recovers when the
 * server refuses or the network is gone. openTaskList fills the parentId, kidId and taskList
 * fields that later steps and direct server calls read, so each test calls it first. Server state
 * is changed behind the screen with direct post calls, and each case then checks that the list,
 * the toast or the loading state follows.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.zenletra.theparentingcompany.networkManager.calls.CallKidTasks;
import com.zenletra.theparentingcompany.networkManager.calls.CallTasks;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TaskListTest extends BackendTestCase {

    private String parentId;
    private String kidId;
    private TaskListActivity taskList;

    /** Home's My Task button opens the task list. */
    private View openTaskList() {
        parentId = loggedInParent();
        kidId = addKid(parentId, "Mia", true);
        DashboardActivity home = dashboard(preferenceManager).get();
        click(home.getWindow().getDecorView(), R.id.btnMyTask);
        // The task list is built from the intent the dashboard started, since Robolectric only
        // records that intent and does not launch the activity.
        taskList = Robolectric.buildActivity(TaskListActivity.class, nextStarted(home)).setup().get();
        View screen = taskList.getWindow().getDecorView();
        waitFor(() -> hasRows(screen, R.id.rvTasks));
        return screen;
    }

    /** Taps the assigned row's button and confirms the removal. */
    private static void remove(View screen, int position) {
        // The ripple that assigns an unassigned row removes an assigned one. Here it opens an
        // AlertDialog, and its positive button confirms the removal.
        clickRipple(row(screen, R.id.rvTasks, position), R.id.rippleAddTask);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void assignsAndRemovesTheActiveKidsTasksAndRefreshesOnPull() {
        View screen = openTaskList();
        // Row 0 is the first catalogue task, and nothing is assigned yet.
        assertEquals("Brush teeth", text(row(screen, R.id.rvTasks, 0), R.id.tvTaskName));

        // Assign it through the bottom sheet; 0 points are refused first.
        clickRipple(row(screen, R.id.rvTasks, 0), R.id.rippleAddTask);
        View sheet = screen.findViewById(R.id.llBottomSheet);
        // The sheet's slide runs on the main looper, so its state reads expanded only after the
        // clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the sheet slides up
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        type(sheet, R.id.etTaskPoint, "0");
        type(sheet, R.id.etTaskPenalty, "4");
        click(sheet, R.id.btnAddTask);
        assertEquals("Please add task points", ((TextView) sheet.findViewById(R.id.etTaskPoint)).getError().toString());
        // So are numbers too large for the server.
        type(sheet, R.id.etTaskPoint, "99999999999");
        click(sheet, R.id.btnAddTask);
        assertEquals("Please add task points", ((TextView) sheet.findViewById(R.id.etTaskPoint)).getError().toString());
        type(sheet, R.id.etTaskPoint, "12");
        type(sheet, R.id.etTaskPenalty, "99999999999");
        click(sheet, R.id.btnAddTask);
        assertEquals("Please add task penalty", ((TextView) sheet.findViewById(R.id.etTaskPenalty)).getError().toString());
        type(sheet, R.id.etTaskPenalty, "4");
        click(sheet, R.id.btnAddTask);
        // The row's label turns to Remove From Task once the assignment succeeds.
        waitFor(() -> "Remove From Task".equals(text(row(screen, R.id.rvTasks, 0), R.id.tvAddMyTask)));
        assertEquals("Task assigned to Mia", ShadowToast.getTextOfLatestToast());
        // Read straight from the server: the assignment holds the 12 points and 4 penalty typed in
        // the sheet.
        JsonObject assigned = post("getAssignedTaskController.php", false, "getKidTasks", "getKidTasks",
                "kid_id", kidId, "parent_id", parentId).getAsJsonArray("kidTasks").get(0).getAsJsonObject();
        assertEquals("12/4", assigned.get("task_points").getAsString() + "/" + assigned.get("task_penalty").getAsString());

        // Remove it again, confirmed.
        remove(screen, 0);
        waitFor(() -> "Add To Task".equals(text(row(screen, R.id.rvTasks, 0), R.id.tvAddMyTask)));
        assertEquals("Task removed successfully", ShadowToast.getTextOfLatestToast());

        // "Make the bed" assigned elsewhere meanwhile: pulling the list down shows it.
        assignTask(parentId, kidId, 1, "5", "2");
        // The pull reloads the list, so row 1 shows the assignment made through the server.
        pullToRefresh(screen.findViewById(R.id.swipeTaskList));
        waitFor(() -> "Remove From Task".equals(text(row(screen, R.id.rvTasks, 1), R.id.tvAddMyTask)));

        // The kid removed elsewhere meanwhile: the assignment is refused and the screen is free again.
        post("deleteKidController.php", false, "deleteKid", "deleteKid", "kid_id", kidId);
        clickRipple(row(screen, R.id.rvTasks, 0), R.id.rippleAddTask);
        // The sheet found above is reused; it needs the same second to slide up again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(sheet, R.id.etTaskPoint, "3");
        type(sheet, R.id.etTaskPenalty, "1");
        click(sheet, R.id.btnAddTask);
        waitFor(() -> "Kid not found".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal ends the loading state, so the screen can be used again.
        assertFalse(loading(taskList));
    }

    /** A removal refused or failing, or one whose reload fails, frees the screen again. */
    @Test
    public void failedRemovalsEndTheLoading() {
        View screen = openTaskList();
        assignTask(parentId, kidId, 0, "5", "2");
        // The task was assigned behind the screen, so a pull is needed before row 0 offers
        // removal.
        pullToRefresh(screen.findViewById(R.id.swipeTaskList));
        waitFor(() -> "Remove From Task".equals(text(row(screen, R.id.rvTasks, 0), R.id.tvAddMyTask)));

        // Already removed elsewhere: refused.
        String kidTaskId = post("getAssignedTaskController.php", false, "getKidTasks", "getKidTasks", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("kidTasks").get(0).getAsJsonObject().get("kid_task_id").getAsString();
        post("deleteAssignedTaskController.php", false, "deleteKidTask", "deleteKidTask", "kid_task_id", kidTaskId);
        remove(screen, 0);
        waitFor(() -> "Assigned task not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(taskList));

        assignTask(parentId, kidId, 1, "5", "2");
        pullToRefresh(screen.findViewById(R.id.swipeTaskList));
        waitFor(() -> "Remove From Task".equals(text(row(screen, R.id.rvTasks, 1), R.id.tvAddMyTask)));

        // No network: the error is shown.
        withoutNetwork(() -> new CallKidTasks(taskList));
        // Clearing the toasts makes the not-null check below pass only on a toast raised by this
        // failed removal.
        ShadowToast.reset();
        remove(screen, 1);
        waitFor(() -> !loading(taskList));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        new CallKidTasks(taskList);

        // Removed, but the reload finds no network.
        withoutNetwork(() -> new CallTasks(taskList));
        remove(screen, 1);
        // The removal itself succeeds, but the failed reload leaves the no-data view showing next
        // to the success toast.
        waitFor(() -> screen.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals("Task removed successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(loading(taskList));
        new CallTasks(taskList);
    }

    @Test
    public void searchFiltersTasksByNameIgnoringCaseAndShowsNoDataWhenNothingMatches() {
        View screen = openTaskList();
        RecyclerView rows = screen.findViewById(R.id.rvTasks);
        // Upper-case BED matches Make the bed, so the filter ignores case and leaves one row.
        type(screen, R.id.etSearch, "BED");
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Make the bed", text(row(screen, R.id.rvTasks, 0), R.id.tvTaskName));

        type(screen, R.id.etSearch, "juggle");
        // No task name contains juggle, so the list hides and the no-data view shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());

        type(screen, R.id.etSearch, "");
        // Clearing the search brings back all six tasks of the list.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }
}
