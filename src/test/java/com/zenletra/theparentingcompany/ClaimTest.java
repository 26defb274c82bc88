/*
 * Tests the claim screen reached from Home's claim button, for a kid given 30 bonus points on the
 * server before the Dashboard opens. openClaim stores the parent id and the Dashboard controller
 * in fields, which points() and the pausing test use. A claim needs an amount above zero and a
 * signature drawn by sign(). A paid claim lowers total_points but leaves total_earned_points as it
 * was. A claim above the balance is refused with the server's message, and a claim still lands
 * when the screen is paused before the answer.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.fragments.SelectKidsFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ClaimTest extends BackendTestCase {

    /**
     * Set by openClaim; points() reads the kid's balance from the server through it.
     */
    private String parentId;
    /**
     * Kept so a test can pause the Dashboard while a claim's request is held.
     */
    private ActivityController<DashboardActivity> controller;

    /** An active kid with 30 points; Home's claim button opens the claim screen. */
    private FragmentActivity openClaim() {
        parentId = loggedInParent();
        // The bonus is given before the Dashboard is built, so the claim screen shows 30 as both
        // total and earned points.
        post("bonusController.php", false, "addBonus", "addBonus", "parent_id", parentId,
                "kid_id", addKid(parentId, "Mia", true), "bonus_amount", "30");
        controller = dashboard(preferenceManager);
        FragmentActivity dashboard = controller.get();
        click(dashboard.getWindow().getDecorView(), R.id.llBtnClaimMoney);
        waitFor(() -> dashboard.findViewById(R.id.btnClaim) != null);
        return dashboard;
    }

    /** A finger signing on the pad. */
    private static void sign(View pad) {
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Five moves of 20 px right and 5 px down each, for example i = 5 reaching (110, 35), then
        // the up event there, draw one stroke on the pad.
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, 10 + 20 * i, 10 + 5 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 110, 35, 0));
    }

    private static void claim(View screen, String amount) {
        type(screen, R.id.etClaimAmount, amount);
        click(screen, R.id.btnClaim);
    }

    private String points() {
        return kidOnServer(parentId).get("total_points").getAsString();
    }

    @Test
    public void claimNeedsAnAmountAndASignatureAndIsPaidFromThePoints() {
        FragmentActivity dashboard = openClaim();
        View screen = dashboard.getWindow().getDecorView();
        assertEquals("Mia 30 30", text(screen, R.id.tvKidName) + " " + text(screen, R.id.tvTotalPoints) + " "
                + text(screen, R.id.tvTotalEarnedPoints));

        // Eleven digits and zero are both refused at the field; ten points without a signature is
        // refused by toast instead.
        claim(screen, "12345678901");
        assertEquals("Please enter claim amount", ((TextView) screen.findViewById(R.id.etClaimAmount)).getError().toString());
        claim(screen, "0");
        assertEquals("Please enter claim amount", ((TextView) screen.findViewById(R.id.etClaimAmount)).getError().toString());
        claim(screen, "10");
        assertEquals("Please add kid sign", ShadowToast.getTextOfLatestToast());

        sign(screen.findViewById(R.id.signaturePad));
        claim(screen, "10");
        waitFor(() -> "10 points claimed by Mia".equals(ShadowToast.getTextOfLatestToast()));
        // 30 - 10 leaves 20; the earned total stays 30 because a claim does not lower it.
        assertEquals("20", points());
        assertEquals("30", kidOnServer(parentId).get("total_earned_points").getAsString());
        assertEquals("", text(screen, R.id.etClaimAmount));

        // "Change kid" opens the kid selection.
        click(screen, R.id.tvChangeKid);
        FragmentManager claimScreen = dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getChildFragmentManager();
        // The kid selection is a dialog fragment tagged "Select Kid" in the claim screen's child
        // fragment manager, not in the activity's.
        waitFor(() -> claimScreen.findFragmentByTag("Select Kid") instanceof SelectKidsFragment);
        assertTrue(((SelectKidsFragment) claimScreen.findFragmentByTag("Select Kid")).getDialog().isShowing());
    }

    @Test
    public void aClaimAboveTheKidsPointsIsRefusedWithTheServersMessageButAllOfThemIsPaid() {
        View screen = openClaim().getWindow().getDecorView();
        sign(screen.findViewById(R.id.signaturePad));

        // 31 is one above the kid's 30, so the server refuses it and the balance must stay 30.
        claim(screen, "31");
        waitFor(() -> "Mia has only 30 points to claim".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", points());

        // Sent, and the phone turns to another app before the answer: the claim is paid all the same.
        whileRequestsWait(() -> {
            claim(screen, "30");
            controller.pause();
        });
        waitFor(() -> "30 points claimed by Mia".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming all 30 leaves a balance of exactly zero.
        assertEquals("0", points());
    }
}
