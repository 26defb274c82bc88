/*
 * Follows one task assigned to an active kid through the dashboard's penalty screen: its info
 * dialog, the penalty form and a confirmed delete. Before the screen opens, the kid gets a
 * 20-point bonus and the task is assigned with the values 12 and 4. The info dialog shows the 4 as
 * the task penalty, so the prefilled form and the server's totals can be checked against known
 * numbers.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PenaltyTest extends BackendTestCase {

    @Test
    public void penaltyInfoAndDeleteOnTheKidsAssignedTasks() {
        String parentId = loggedInParent();
        String kidId = addKid(parentId, "Mia", true);
        post("bonusController.php", false, "addBonus", "addBonus", "parent_id", parentId, "kid_id", kidId,
                "bonus_amount", "20");
        assignTask(parentId, kidId, 0, "12", "4");
        ActivityController<DashboardActivity> dashboard = dashboard(preferenceManager);
        View screen = dashboard.get().getWindow().getDecorView();
        click(screen, R.id.llBtnPenalty);
        waitFor(() -> hasRows(screen, R.id.rvKidTasks));
        View row = row(screen, R.id.rvKidTasks, 0);
        assertEquals("Mia", text(row, R.id.tvKidName));
        assertEquals("Penalty", text(row, R.id.tvAddTask));

        // Task information.
        clickRipple(row, R.id.rippleView);
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The title and value views are joined so the whole line can be compared against one
        // expected string.
        assertEquals("Task Penalty: 4 Points", text(info, R.id.tvAmountTitle) + ": " + text(info, R.id.tvPoints));
        assertEquals("Brush your teeth in the morning and before bed.", text(info, R.id.tvDescription));
        click(info, R.id.btnClose);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Penalty: an overlong or empty value is refused, then the kid loses the points, even with
        // the phone turned to another app before the answer.
        clickRipple(row, R.id.rippleAddPenalty);
        Dialog penalty = ShadowDialog.getLatestDialog();
        View form = penalty.getWindow().getDecorView();
        // The form opens prefilled with the task's 4-point penalty.
        assertEquals("4", text(form, R.id.etTaskPoint));
        assertEquals("Add Penalty", text(form, R.id.tvDialogTitle));
        // An 11-digit value and an empty one give the same toast, and the form stays open for the
        // next value.
        for (String refused : new String[]{"12345678901", ""}) {
            type(form, R.id.etTaskPoint, refused);
            click(form, R.id.btnAddPenalty);
            assertEquals("Please add task penalty", ShadowToast.getTextOfLatestToast());
        }
        type(form, R.id.etTaskPoint, "6");
        // The penalty request waits while the click and the pause both happen, so its answer
        // arrives on a paused dashboard and the form must still close.
        whileRequestsWait(() -> {
            click(form, R.id.btnAddPenalty);
            dashboard.pause();
        });
        waitFor(() -> !penalty.isShowing());
        dashboard.resume();
        assertEquals("6 penalty points given to Mia", ShadowToast.getTextOfLatestToast());
        // The 20-point bonus minus the 6 penalty points gives 14, while the earned total stays at
        // 20 because the penalty lowers only the current total.
        assertEquals("14", kidOnServer(parentId).get("total_points").getAsString());
        assertEquals("20", kidOnServer(parentId).get("total_earned_points").getAsString());

        // Delete, confirmed.
        clickRipple(row, R.id.rippleDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals("Task removed successfully", ShadowToast.getTextOfLatestToast());
        // A 404 from the assigned-task controller means the kid has no tasks left.
        assertEquals(404, post("getAssignedTaskController.php", false, "getKidTasks", "getKidTasks", "kid_id", kidId,
                "parent_id", parentId).get("status").getAsInt());
    }
}
