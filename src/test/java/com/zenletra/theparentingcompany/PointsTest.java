/*
 * Checks that giving a kid points for an assigned task from the dashboard's points screen raises
 * the kid's totals on the server and in the stored active kid. The test logs in a parent, adds Mia
 * and gives her the first task, Brush teeth, at 12 points and 4 penalty. It then opens the points
 * list and tries 0 in the award dialog, which is refused. Finally it sends 15 and waits until the
 * saved active kid shows the new total.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointsTest extends BackendTestCase {

    @Test
    public void awardingATasksPointsRaisesTheKidsTotals() {
        String parentId = loggedInParent();
        assignTask(parentId, addKid(parentId, "Mia", true), 0, "12", "4");
        View screen = dashboard(preferenceManager).get().getWindow().getDecorView();
        click(screen, R.id.llBtnPoints);
        waitFor(() -> hasRows(screen, R.id.rvKidTasks));
        assertEquals("Task : Brush teeth", text(row(screen, R.id.rvKidTasks, 0), R.id.tvTaskName));
        assertEquals("Points", text(row(screen, R.id.rvKidTasks, 0), R.id.tvAddTask));

        clickRipple(row(screen, R.id.rvKidTasks, 0), R.id.rippleAddPenalty);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        // The dialog starts with the 12 points the task was assigned with.
        assertEquals("12", text(form, R.id.etTaskPoint));
        assertEquals("Add Points", text(form, R.id.tvDialogTitle));
        assertEquals("Add Points", text(form, R.id.btnAddPenalty));
        type(form, R.id.etTaskPoint, "0");
        click(form, R.id.btnAddPenalty);
        // Zero is refused with a toast and the dialog stays open, so the same form is typed into
        // again below.
        assertEquals("Please add task points", ShadowToast.getTextOfLatestToast());

        type(form, R.id.etTaskPoint, "15");
        click(form, R.id.btnAddPenalty);
        waitFor(() -> !dialog.isShowing());
        assertEquals("15 points given to Mia", ShadowToast.getTextOfLatestToast());
        // Both totals read 15 after this single award, so the server counts the number typed, not
        // the task's 12.
        assertEquals("15", kidOnServer(parentId).get("total_points").getAsString());
        assertEquals("15", kidOnServer(parentId).get("total_earned_points").getAsString());
        // The dashboard reloads the kids, so the other screens show the new totals.
        waitFor(() -> "15".equals(preferenceManager.getActiveKid(KidsResponse.Kid.class).getTotalPoints()));
    }
}
