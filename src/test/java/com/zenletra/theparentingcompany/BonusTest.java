package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BonusTest extends BackendTestCase {

    @Test
    public void aBonusAboveZeroIsAddedToTheActiveKid() {
        String parentId = loggedInParent();
        addKid(parentId, "Mia", true);
        View screen = dashboard(preferenceManager).get().getWindow().getDecorView();
        click(screen, R.id.llMenuBonus);
        waitFor(() -> screen.findViewById(R.id.btnAddBonus) != null);

        type(screen, R.id.etBonusAmount, "0");
        click(screen, R.id.btnAddBonus);
        assertEquals("Please enter bonus amount", ((TextView) screen.findViewById(R.id.etBonusAmount)).getError().toString());

        type(screen, R.id.etBonusAmount, "15");
        click(screen, R.id.btnAddBonus);
        waitFor(() -> "15 bonus points given to Mia".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(screen, R.id.etBonusAmount));
        assertEquals("15", kidOnServer(parentId).get("total_points").getAsString());
        assertEquals("15", kidOnServer(parentId).get("total_earned_points").getAsString());
    }
}
