/*
 * Checks the material page that MoreMaterialActivity shows when opened from two lists. A task on
 * the task list has a material URL, which is loaded in the WebView. An assigned task without one
 * shows llNoData and loads nothing. openMaterial waits for the list to fill, taps the first row's
 * material ripple and builds the started intent into a running activity, since nextStarted only
 * yields the intent.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.zenletra.theparentingcompany.taskList.activity.MoreMaterialActivity;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreMaterialTest extends BackendTestCase {

    /** Taps the material button of a list's first row. */
    private static Activity openMaterial(Activity screen, int listId, int rippleId) {
        waitFor(() -> hasRows(screen.getWindow().getDecorView(), listId));
        clickRipple(row(screen.getWindow().getDecorView(), listId, 0), rippleId);
        return Robolectric.buildActivity(MoreMaterialActivity.class, nextStarted(screen)).setup().get();
    }

    @Test
    public void showsTheTasksMaterialPageOrNoDataWithoutAUsableUrl() {
        String parentId = loggedInParent();
        // assignTask's third argument picks the task assigned here; this one has no material URL,
        // which the second half of the test depends on.
        assignTask(parentId, addKid(parentId, "Mia", true), 1, "5", "2"); // "Make the bed": no material URL
        Activity dashboard = dashboard(preferenceManager).get();

        // From the task list: "Brush teeth" has a material page.
        click(dashboard.getWindow().getDecorView(), R.id.btnMyTask);
        // The task list is built from the intent the dashboard started, so it receives that
        // intent's extras.
        Activity taskList = Robolectric.buildActivity(TaskListActivity.class, nextStarted(dashboard)).setup().get();
        Activity page = openMaterial(taskList, R.id.rvTasks, R.id.rippleMoreMaterial);
        WebView webView = page.findViewById(R.id.webView);
        // The WebView shadow records the last URL passed to it, so this proves the page was loaded
        // and not only shown.
        assertEquals("https://en.wikipedia.org/wiki/Tooth_brushing", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.llNoData).getVisibility());

        // From the penalty screen: the assigned "Make the bed" has none.
        click(dashboard.getWindow().getDecorView(), R.id.llBtnPenalty);
        // The penalty screen lists the assigned task, so its first row is the task without
        // material.
        Activity none = openMaterial(dashboard, R.id.rvKidTasks, R.id.rippleMaterial);
        assertEquals(View.VISIBLE, none.findViewById(R.id.llNoData).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.webView).getVisibility());
        // A null last URL means nothing was loaded at all, not just that the WebView was hidden.
        assertNull(shadowOf((WebView) none.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
