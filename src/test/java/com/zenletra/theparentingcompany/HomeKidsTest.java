package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.dashboard.fragment.HomeFragment;
import com.zenletra.theparentingcompany.kidsProfile.activity.AddKidActivity;
import com.zenletra.theparentingcompany.kidsProfile.activity.EditKidActivity;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.points.fragment.PointsFragment;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

public class HomeKidsTest extends BackendTestCase {

    /** Rx actions scheduled and not yet run: requests in flight and answers on their way. */
    private static final AtomicInteger pending = new AtomicInteger();

    private ActivityController<DashboardActivity> home;
    private DashboardActivity dashboard;

    @Before
    public void countRequests() {
        RxJavaHooks.setOnScheduleAction(action -> {
            pending.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    pending.decrementAndGet();
                }
            };
        });
    }

    @After
    public void stopCounting() {
        RxJavaHooks.reset();
    }

    /**
     * Idles until every request has been answered and its answer handled. CallKid has one
     * listener for all its calls, so the next action must wait for the last answer.
     */
    private static void quiet() {
        waitFor(() -> {
            if (pending.get() > 0) return false;
            shadowOf(Looper.getMainLooper()).idle();
            return pending.get() == 0;
        });
    }

    private void openHome() {
        home = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = home.get();
        quiet();
    }

    /** The kid tile with this name in Home's list, or null. */
    private View kid(String name) {
        ViewGroup list = dashboard.findViewById(R.id.rvKids);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tvName = list.getChildAt(i).findViewById(R.id.tvKidName);
            if (tvName.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps a kid and then one card of the options dialog it opens; answers the dialog. */
    private Dialog option(String kidName, int card) {
        assertTrue(kid(kidName).performClick());
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        click(options.getWindow().getDecorView(), card);
        quiet();
        return options;
    }

    private KidsResponse.Kid activeKid() {
        return preferenceManager.getActiveKid(KidsResponse.Kid.class);
    }

    @Test
    public void kidsFromTheServerAndTheirOptions() {
        String parentId = loggedInParent();
        addKid(parentId, "Mia", false);
        addKid(parentId, "Leo", false);
        openHome();
        assertTrue(kid("Mia") != null && kid("Leo") != null);
        assertEquals(3, preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class).getKids().size());

        assertTrue(kid("Add Kid").performClick());
        assertEquals(AddKidActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        option("Mia", R.id.cardActivate);
        assertTrue(kidOnServer(parentId, "Mia").get("isActive").getAsBoolean());
        assertEquals("Mia", activeKid().getKidName());

        option("Mia", R.id.cardDeactivate);
        assertFalse(kidOnServer(parentId, "Mia").get("isActive").getAsBoolean());
        assertNull(activeKid());

        option("Leo", R.id.cardEdit);
        Intent edit = nextStarted(dashboard);
        assertEquals(EditKidActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Leo", ((KidsResponse.Kid) edit.getSerializableExtra("kidData")).getKidName());

        // Delete asks first: "No" keeps the kid, "Yes" deletes it.
        Dialog options = option("Leo", R.id.cardDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        quiet();
        assertTrue(kidOnServer(parentId, "Leo") != null);
        click(options.getWindow().getDecorView(), R.id.cardDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        quiet();
        assertNull(kidOnServer(parentId, "Leo"));
        assertNull(kid("Leo"));
    }

    /** The four Home buttons: "add" with no kid, "activate" with no active kid, else they open. */
    @Test
    public void homeButtonsNeedAnActiveKid() {
        String parentId = loggedInParent();
        openHome();
        // Only the "Add kid" entry: Home opens Add kid.
        assertEquals(AddKidActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        int[] buttons = {R.id.btnMyTask, R.id.llBtnPoints, R.id.llBtnPenalty, R.id.llBtnClaimMoney};

        // The list as the dashboard caches it (as after a bonus, claim or penalty).
        dashboard.getKids();
        quiet();
        for (int button : buttons) {
            press(button);
            assertEquals("Please add kid", ShadowToast.getTextOfLatestToast());
        }

        String mia = addKid(parentId, "Mia", false);
        dashboard.getKids();
        quiet();
        for (int button : buttons) {
            press(button);
            assertEquals("Please activate any one kid first", ShadowToast.getTextOfLatestToast());
        }

        post("activateDeactivateKidController.php", false, "activateKid", "activateKid", "kid_id", mia,
                "parent_id", parentId, "kid_name", "Mia");
        dashboard.getKids();
        quiet();
        // While the dashboard is paused these buttons can't reach it, and open nothing.
        home.pause();
        for (int button : new int[]{R.id.llBtnPoints, R.id.llBtnPenalty, R.id.llBtnClaimMoney}) press(button);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
        home.resume();
        ShadowToast.reset();
        press(R.id.btnMyTask);
        assertEquals(TaskListActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        press(R.id.llBtnPoints);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PointsFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A parent with no kid closes the dashboard before the kids arrive: Add kid doesn't open. */
    @Test
    public void kidsArrivingAfterTheDashboardClosedOpenNothing() {
        loggedInParent();
        whileRequestsWait(() -> {
            home = Robolectric.buildActivity(DashboardActivity.class).setup();
            home.pause().stop().destroy();
        });
        quiet();
        assertNull(nextStarted(home.get()));
    }

    /** A click on a Home button; idling lets ButterKnife take the next click. */
    private void press(int id) {
        click(dashboard.getWindow().getDecorView(), id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
