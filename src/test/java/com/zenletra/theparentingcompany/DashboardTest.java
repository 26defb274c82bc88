/*
 * Tests DashboardActivity against the backend server: its menu and navigation icons, the push
 * token it sends, the active-kid guard on Goal, Bonus and History, logout, and the update dialog.
 * open() builds the activity and waits until Home is shown and the kid list is stored in
 * preferences. tapAndWaitFor then taps and polls until the fragment container holds the expected
 * fragment. The update test starts a second server from a copied data file with a raised app
 * version and points backend.url at it for its duration, restoring the URL afterwards.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.dashboard.fragment.BonusFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.HistoryFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.HomeFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.VideoFragment;
import com.zenletra.theparentingcompany.goal.fragment.GoalFragment;
import com.zenletra.theparentingcompany.initialScreens.LoginActivity;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

public class DashboardTest extends BackendTestCase {

    /**
     * The activity under test, set by open() or, in the update test, by each build.
     */
    private DashboardActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waiting for the stored KidsResponse as well as Home means taps are made only after the
        // kid list has come back and been stored.
        waitFor(() -> shows(HomeFragment.class)
                && preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class) != null);
    }

    private void tap(int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    private boolean shows(Class<? extends Fragment> fragment) {
        // Only the fragment in fragmentContainer counts; dialogs shown over it do not.
        return fragment.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer));
    }

    private void tapAndWaitFor(int id, Class<? extends Fragment> fragment) {
        tap(id);
        waitFor(() -> shows(fragment));
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void dashboardMenusOpenTheirScreensAndSendsThePushToken() {
        String parentId = loggedInParent();
        addKid(parentId, "Mia", true);
        open();
        // The test waits until the server holds this same token for the parent, then checks it was
        // also stored under "token".
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        waitFor(() -> token.equals(backend.pushTokenOf(parentId)));
        assertEquals(token, preferenceManager.getKeyValueString("token"));

        // Opening the menu shows its panel and hides the menu icon; closing makes the panel GONE
        // rather than INVISIBLE and brings the icon back.
        tap(R.id.ivMenu);
        assertEquals(View.VISIBLE, visibility(R.id.rlMenu));
        assertEquals(View.INVISIBLE, visibility(R.id.ivMenu));
        tap(R.id.ivMenuClose);
        assertEquals(View.GONE, visibility(R.id.rlMenu));
        assertEquals(View.VISIBLE, visibility(R.id.ivMenu));

        tapAndWaitFor(R.id.ivNotification, VideoFragment.class);
        tapAndWaitFor(R.id.ivHome, HomeFragment.class);
        tapAndWaitFor(R.id.llMenuGoal, GoalFragment.class);
        // The selected menu entry gets a background; once History is chosen, Goal's background is
        // cleared again.
        assertNotNull(activity.findViewById(R.id.llMenuGoal).getBackground());
        tapAndWaitFor(R.id.llMenuBonus, BonusFragment.class);
        tapAndWaitFor(R.id.llMenuHistory, HistoryFragment.class);
        assertNull(activity.findViewById(R.id.llMenuGoal).getBackground());
        tapAndWaitFor(R.id.ivHome, HomeFragment.class);

        // Back twice on Home leaves the app.
        activity.onBackPressed();
        // The first back press only shows the toast; the second one finishes the activity.
        assertEquals("Press back again to exit the app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void goalBonusAndHistoryNeedAnActiveKid() {
        // The only kid is added inactive, so each guarded entry must toast and leave Home in
        // place.
        addKid(loggedInParent(), "Leo", false);
        open();
        for (int id : new int[]{R.id.llMenuGoal, R.id.llMenuBonus, R.id.llMenuHistory}) {
            // Reset before each tap so the toast read is the one that tap raised, not the previous
            // pass's.
            ShadowToast.reset();
            tap(id);
            assertEquals("Please activate any one kid first", ShadowToast.getTextOfLatestToast());
            assertTrue(shows(HomeFragment.class));
        }
    }

    @Test
    public void logoutClearsStoredDataAndOpensLogin() {
        addKid(loggedInParent(), "Mia", true);
        open();
        // open() waits only for the kid list; this also waits for the active kid to be stored, so
        // its removal on logout is checked against a stored value.
        waitFor(() -> preferenceManager.getActiveKid(KidsResponse.Kid.class) != null);
        tap(R.id.ivMenu);
        tap(R.id.llLogout);
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes Login replace the task instead of opening above the
        // Dashboard.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
        assertFalse(preferenceManager.getKeyValueBoolean("isLogin"));
        assertEquals("", preferenceManager.getParentId());
        assertNull(preferenceManager.getActiveKid(KidsResponse.Kid.class));
        assertTrue(preferenceManager.isFirstTimeLaunch());
    }

    /** A server whose app version is 4: the dialog offers Cancel, or Update to the store listing. */
    @Test
    public void updateDialogWhenTheServerHasANewerVersion() throws Exception {
        File data = File.createTempFile("backend-data", ".json");
        data.deleteOnExit();
        String json = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        // Only the first "app_version": 3 in the copy becomes 4; the copy reaches the new server
        // through backend.data, which is cleared once that server has started.
        Files.write(data.toPath(), json.replaceFirst("\"app_version\"\\s*:\\s*3", "\"app_version\": 4").getBytes(StandardCharsets.UTF_8));
        String url = System.getProperty("backend.url");
        System.setProperty("backend.data", data.getPath());
        BackendServer newer = BackendServer.start(0);
        System.clearProperty("backend.data");
        // backend.url is switched before loggedInParent, so registration and both Dashboard builds
        // use the newer server; the finally block restores the shared server's URL.
        System.setProperty("backend.url", "http://127.0.0.1:" + newer.port() + "/");
        try {
            loggedInParent();
            // The Dashboard is built once per button; ShadowDialog is reset first so the wait
            // finds this build's dialog, and each click must dismiss it.
            for (int button : new int[]{R.id.cardCancel, R.id.cardUpdate}) {
                ShadowDialog.reset();
                activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
                waitFor(() -> ShadowDialog.getLatestDialog() != null);
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                assertEquals("App version", ((TextView) dialog.findViewById(R.id.tvText)).getText().toString());
                assertTrue(dialog.findViewById(button).performClick());
                assertFalse(dialog.isShowing());
            }
            // activity holds the second build, whose Update click started the store listing read
            // here.
            Intent store = nextStarted(activity);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.zenletra.theparentingcompany", store.getDataString());
        } finally {
            newer.stop();
            System.setProperty("backend.url", url);
        }
    }
}
