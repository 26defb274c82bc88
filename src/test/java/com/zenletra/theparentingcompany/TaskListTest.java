package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TaskListTest extends BackendTestCase {

    // Helpers shared with the other tests of the kid's screens.

    /** The Dashboard of a logged-in parent, once it has stored the active kid from the server. */
    static ActivityController<DashboardActivity> dashboard(PreferenceManager preferences) {
        ActivityController<DashboardActivity> dashboard = Robolectric.buildActivity(DashboardActivity.class).setup();
        waitFor(() -> preferences.getActiveKid(KidsResponse.Kid.class) != null);
        return dashboard;
    }

    /** Assigns the catalogue's task at index to the kid on the server. */
    static void assignTask(String parentId, String kidId, int index, String points, String penalty) {
        String taskId = post("getDefaultTasksController.php", false, "getTasks", "getTasks", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("tasks").get(index).getAsJsonObject().get("task_id").getAsString();
        post("addKidTaskController.php", false, "addNewKidTask", "addNewKidTask", "task_id", taskId, "kid_id", kidId,
                "parent_id", parentId, "task_points", points, "task_penalty", penalty);
    }

    /** The parent's only kid as the server holds it. */
    static JsonObject kidOnServer(String parentId) {
        return post("getKidListController.php", false, "getKids", "getKids", "parent_id", parentId)
                .getAsJsonArray("kids").get(0).getAsJsonObject();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether the list with that id is shown with rows. */
    static boolean hasRows(View root, int listId) {
        return root.findViewById(listId) != null && ((RecyclerView) root.findViewById(listId)).getChildCount() > 0;
    }

    /** The row at that position of the list with that id. */
    static View row(View root, int listId, int position) {
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A MaterialRippleLayout hands its click listener to its single child. */
    static void clickRipple(View root, int rippleId) {
        assertTrue(((ViewGroup) root.findViewById(rippleId)).getChildAt(0).performClick());
    }

    /**
     * A finger dragging the list down past the refresh point. Robolectric draws no frames, so the
     * spinner's animation, whose end tells the screen to refresh, is played through in one frame.
     */
    static void pullToRefresh(ViewGroup swipe) {
        long now = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 700, MotionEvent.ACTION_UP, x, 600, 0));
        for (int i = 0; i < swipe.getChildCount(); i++) {
            Animation spinner = swipe.getChildAt(i).getAnimation();
            if (spinner != null) spinner.setStartTime(swipe.getDrawingTime() - spinner.getDuration() - 1);
        }
        Canvas frame = new Canvas(Bitmap.createBitmap(swipe.getWidth(), swipe.getHeight(), Bitmap.Config.ARGB_8888));
        swipe.draw(frame);
        swipe.draw(frame); // an animation reports its end one frame after its last
    }

    /** ButterKnife takes one click per frame. */
    static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        nextFrame();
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
