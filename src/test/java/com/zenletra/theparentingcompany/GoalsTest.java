/*
 * Drives the dashboard's Goals screen against the backend. Each test logs a parent in, adds a kid
 * and assigns default goals through the server's controllers. It then opens the dashboard, taps
 * the Goal menu and works the list through its views and dialogs. The first test checks one row's
 * text and the Add goal button, then cancels one delete and confirms another, ending with the
 * server answering 404 for the kid's goals. The second test has the server refuse one delete and
 * cuts the network for another, and after each it checks that loading(dashboard) is false.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.zenletra.theparentingcompany.goal.activity.AddGoalActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallKidGoals;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GoalsTest extends BackendTestCase {

    @Test
    public void listsTheKidsGoalsDeletesOneWhenConfirmedAndOpensAddGoal() {
        String parentId = loggedInParent();
        String kidId = addKid(parentId, "Mia", true);
        // The id of the first default goal is taken whatever its name, so the "(Bicycle)"
        // assertion below depends on the server listing that goal first.
        String bicycleId = post("getDefaultGoalsController.php", false, "getGoals", "getGoals", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("goals").get(0).getAsJsonObject().get("goal_id").getAsString();
        post("addKidGoalController.php", false, "addNewKidGoal", "addNewKidGoal", "goal_id", bicycleId,
                "kid_id", kidId, "parent_id", parentId, "goal_amount", "500");
        // The dashboard is built only after the goal exists on the server, so the list fetched on
        // the menu tap already holds this single row.
        Activity dashboard = dashboard(preferenceManager).get();
        View screen = dashboard.getWindow().getDecorView();
        click(screen, R.id.llMenuGoal);
        // The goal list fills in asynchronously, and reading row 0 before hasRows is true would
        // find an empty RecyclerView.
        waitFor(() -> hasRows(screen, R.id.rvKidGoals));
        View row = row(screen, R.id.rvKidGoals, 0);
        assertEquals("(Bicycle)", text(row, R.id.tvGoalName));
        assertEquals("Mia", text(row, R.id.tvKidName));
        assertEquals("500\nAmount", text(row, R.id.tvGoalAmount));

        // nextStarted only reads the started intent and AddGoalActivity is never run, so the same
        // row stays on screen for the delete steps below.
        click(screen, R.id.btnAddGoal);
        assertEquals(AddGoalActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        // "No" keeps the goal; "Yes" deletes it.
        clickRipple(row, R.id.rippleDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The row view is reused because "No" removed nothing, so it is still bound to the same
        // goal.
        clickRipple(row, R.id.rippleDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the only goal gone, the list is swapped for the llNoData panel, which the toast and
        // visibility assertions rely on.
        waitFor(() -> screen.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
        assertEquals("Goal deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.rvKidGoals).getVisibility());
        // A 404 from the assigned-goal controller is how the server reports that the kid has no
        // goals left.
        assertEquals(404, post("getAssignedGoalController.php", false, "getKidGoals", "getKidGoals",
                "kid_id", kidId, "parent_id", parentId).get("status").getAsInt());
    }

    /** A delete the server refuses, or that never reaches it, takes the overlay away and says why. */
    @Test
    public void aRefusedOrFailedDeleteLeavesTheScreenUsable() {
        String parentId = loggedInParent();
        String kidId = addKid(parentId, "Mia", true);
        // Every default goal is assigned with amount 500, because the network step below taps row
        // 1 and so needs at least two rows.
        for (JsonElement goal : post("getDefaultGoalsController.php", false, "getGoals", "getGoals", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("goals")) {
            post("addKidGoalController.php", false, "addNewKidGoal", "addNewKidGoal", "goal_id",
                    goal.getAsJsonObject().get("goal_id").getAsString(), "kid_id", kidId, "parent_id", parentId,
                    "goal_amount", "500");
        }
        FragmentActivity dashboard = dashboard(preferenceManager).get();
        View screen = dashboard.getWindow().getDecorView();
        click(screen, R.id.llMenuGoal);
        waitFor(() -> hasRows(screen, R.id.rvKidGoals));

        // Deleted meanwhile on another phone: the server answers "Goal not found".
        JsonObject first = post("getAssignedGoalController.php", false, "getKidGoals", "getKidGoals", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("kidGoal").get(0).getAsJsonObject();
        // Deleting through the controller directly leaves row 0 on screen while its goal is
        // already gone on the server.
        post("deleteGoalController.php", false, "deleteKidGoal", "deleteKidGoal", "kid_goal_id",
                first.get("kid_goal_id").getAsString());
        clickRipple(row(screen, R.id.rvKidGoals, 0), R.id.rippleDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for this exact text shows that the refusal came back from the server and not
        // from the network-failure path.
        waitFor(() -> "Goal not found".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading(dashboard));

        // A CallKidGoals is created for the dashboard inside withoutNetwork, so the next delete is
        // the one that never reaches the server.
        withoutNetwork(() -> new CallKidGoals(dashboard));
        // The toast record is reset so that the wait below fires only on a toast from the second
        // delete, not on the earlier "Goal not found".
        ShadowToast.reset();
        clickRipple(row(screen, R.id.rvKidGoals, 1), R.id.rippleDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any toast text satisfies this wait, since the test does not fix the failure message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(loading(dashboard));
    }
}
