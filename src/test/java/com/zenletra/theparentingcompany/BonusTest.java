/*
 * Checks the Dashboard's bonus screen against the backend server. A logged-in parent with one
 * active kid opens Bonus from the menu, and two refused amounts must each leave an error on the
 * field. A valid amount is then sent while requests are held and the Dashboard is paused. The test
 * expects a toast, a cleared field and both of the kid's totals on the server raised by the bonus.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BonusTest extends BackendTestCase {

    @Test
    public void aBonusAboveZeroIsAddedToTheActiveKid() {
        String parentId = loggedInParent();
        addKid(parentId, "Mia", true);
        ActivityController<DashboardActivity> dashboard = dashboard(preferenceManager);
        View screen = dashboard.get().getWindow().getDecorView();
        click(screen, R.id.llMenuBonus);
        waitFor(() -> screen.findViewById(R.id.btnAddBonus) != null);

        // "12345678901" has eleven digits and "0" is not above zero; each must leave the same
        // error on the amount field.
        for (String refused : new String[]{"12345678901", "0"}) {
            type(screen, R.id.etBonusAmount, refused);
            click(screen, R.id.btnAddBonus);
            assertEquals("Please enter bonus amount", ((TextView) screen.findViewById(R.id.etBonusAmount)).getError().toString());
        }

        // Given, and the phone turns to another app before the answer: the bonus counts all the same.
        type(screen, R.id.etBonusAmount, "15");
        // The click's request is held until this lambda returns, so pause() runs before any answer
        // comes back.
        whileRequestsWait(() -> {
            click(screen, R.id.btnAddBonus);
            dashboard.pause();
        });
        waitFor(() -> "15 bonus points given to Mia".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.etBonusAmount));
        // The new kid holds no points before this, so both its balance and its earned total equal
        // the 15 given.
        assertEquals("15", kidOnServer(parentId).get("total_points").getAsString());
        assertEquals("15", kidOnServer(parentId).get("total_earned_points").getAsString());
    }
}
