/*
 * Drives the goal screens against the backend: a logged-in parent with one kid opens Goals from
 * the dashboard and goes to AddGoalActivity. The test first assigns a goal from the server's list,
 * where an amount of 0 is refused. It then adds a custom goal with a name, an amount and a cropped
 * picture. Last, it checks the server's copy of the custom goal and the reloaded Goals list.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.goal.activity.AddGoalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class AddGoalTest extends BackendTestCase {

    @Test
    public void assignsAServerGoalWithAnAmountAndAddsACustomGoalWithItsPicture() throws IOException {
        String parentId = loggedInParent();
        String kidId = addKid(parentId, "Mia", true);
        grantPictureAccess();
        // The dashboard is kept as a controller so it can be stopped now and restarted at the end.
        ActivityController<DashboardActivity> dashboard = dashboard(preferenceManager);
        View goalsScreen = dashboard.get().getWindow().getDecorView();
        click(goalsScreen, R.id.llMenuGoal);
        waitFor(() -> goalsScreen.findViewById(R.id.btnAddGoal) != null);
        click(goalsScreen, R.id.btnAddGoal);
        Intent addGoal = nextStarted(dashboard.get());
        // Stopping the dashboard here is what lets the restart at the end bring the Goals screen
        // back so it reloads.
        dashboard.pause().stop();

        // Pick "Bicycle" from the server's goals; an amount of 0 is refused.
        Activity goals = Robolectric.buildActivity(AddGoalActivity.class, addGoal).setup().get();
        RecyclerView rows = goals.findViewById(R.id.rvGoals);
        // The server offers four goals, and "Bicycle" comes first.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals("Bicycle", text(rows.getChildAt(0), R.id.tvGoalName));
        clickRipple(rows.getChildAt(0), R.id.rippleSelectGoal);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Bicycle", text(form, R.id.tvDialogTitle));
        // A goal picked from the server's list keeps the server's name, so the dialog hides the
        // name field and asks only for the amount.
        assertEquals(View.GONE, form.findViewById(R.id.etGoalName).getVisibility());
        type(form, R.id.etGoalAmount, "0");
        click(form, R.id.btnSaveGoal);
        assertEquals("Please add goal amount", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etGoalAmount, "500");
        click(form, R.id.btnSaveGoal);
        waitFor(goals::isFinishing);
        assertEquals("Goal assigned to Mia", ShadowToast.getTextOfLatestToast());

        // A custom goal with a name, an amount and a cropped picture.
        Activity custom = Robolectric.buildActivity(AddGoalActivity.class, addGoal).setup().get();
        click(custom.getWindow().getDecorView(), R.id.btnAddCustomGoal);
        View customForm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(customForm, R.id.ivCustomGoalImage);
        pickPicture(custom);
        type(customForm, R.id.etGoalName, "Kite");
        type(customForm, R.id.etGoalAmount, "200");
        click(customForm, R.id.btnSaveGoal);
        waitFor(custom::isFinishing);
        assertEquals("Goal added successfully", ShadowToast.getTextOfLatestToast());
        // The custom goal is the kid's second goal (index 1), and its picture is served from the
        // server's uploads folder.
        assertTrue(post("getAssignedGoalController.php", false, "getKidGoals", "getKidGoals", "kid_id", kidId,
                "parent_id", parentId).getAsJsonArray("kidGoal").get(1).getAsJsonObject().get("goal_image")
                .getAsString().contains("/uploads/"));

        // Back on the Goals screen, which reloads.
        dashboard.restart().resume();
        RecyclerView kidGoals = goalsScreen.findViewById(R.id.rvKidGoals);
        waitFor(() -> kidGoals.getChildCount() == 2);
        // Each row's name and amount are joined with a space, so the expected text includes the
        // amount label's line break.
        assertEquals("(Bicycle) 500\nAmount", text(kidGoals.getChildAt(0), R.id.tvGoalName) + " "
                + text(kidGoals.getChildAt(0), R.id.tvGoalAmount));
        assertEquals("(Kite) 200\nAmount", text(kidGoals.getChildAt(1), R.id.tvGoalName) + " "
                + text(kidGoals.getChildAt(1), R.id.tvGoalAmount));
    }
}
