/*
 * Tests editing a kid reached from Home. A kid with a photo URL is added on the server, and
 * editFromHome opens Edit through the kid's tile and its options dialog. The screen must show the
 * saved fields. A blank name is refused by toast, while a new name and gender are saved and the
 * screen finishes. The server must then hold the other fields and the photo unchanged.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.kidsProfile.activity.EditKidActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EditKidTest extends BackendTestCase {

    /** Opens Edit as Home does: the kid's tile, then Edit in its options dialog. */
    private static EditKidActivity editFromHome(String kidName) {
        // The Dashboard is built without waiting for an active kid; the wait below polls until the
        // first tile shows the named kid.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ViewGroup kids = dashboard.findViewById(R.id.rvKids);
        waitFor(() -> kids.getChildCount() > 0
                && ((TextView) kids.getChildAt(0).findViewById(R.id.tvKidName)).getText().toString().equals(kidName));
        kids.getChildAt(0).performClick();
        // The tile's click opens a dialog whose Edit card starts EditKidActivity; that started
        // intent then builds the edit screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.cardEdit);
        return Robolectric.buildActivity(EditKidActivity.class, nextStarted(dashboard)).setup().get();
    }

    @Test
    public void updatesTheChosenKidAndKeepsItsPhoto() {
        String parentId = loggedInParent();
        // A file URL on the backend server, sent as kid_profile_old; after the edit it must come
        // back unchanged as kid_profile.
        String photo = "http://127.0.0.1:" + backend.port() + "/files/slide.png";
        post("addNewKidController.php", true, "addNewKid", "addNewKid", "kid_id", "0", "parent_id", parentId,
                "kid_name", "Leo", "kid_gender", "Boy", "kid_dob", "2015-03-07", "parent_relation", "Father",
                "kid_standard", "2nd", "kid_profile_old", photo);
        EditKidActivity edit = editFromHome("Leo");
        View screen = edit.getWindow().getDecorView();

        assertEquals("Leo", ((EditText) edit.findViewById(R.id.etKidName)).getText().toString());
        // The saved gender is shown at full alpha and the other at half.
        assertEquals(1f, edit.findViewById(R.id.llBoy).getAlpha(), 0);
        assertEquals(0.5f, edit.findViewById(R.id.llGirl).getAlpha(), 0);
        DatePicker birthDate = edit.findViewById(R.id.datePicker);
        // DatePicker months count from 0, hence the +1, and the string has no zero padding, so
        // 2015-03-07 reads "2015-3-7".
        assertEquals("2015-3-7", birthDate.getYear() + "-" + (birthDate.getMonth() + 1) + "-" + birthDate.getDayOfMonth());
        assertEquals("Father", ((Spinner) edit.findViewById(R.id.spinnerRelationship)).getSelectedItem().toString());
        assertEquals("2nd", ((Spinner) edit.findViewById(R.id.spinnerStandard)).getSelectedItem().toString());

        // A single space counts as no name and must give the toast below.
        type(screen, R.id.etKidName, " ");
        click(screen, R.id.btnUpdate);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please add kid name", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.etKidName, "Leon");
        click(screen, R.id.llGirl);
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.btnUpdate);
        // Polls the server until the rename lands and then waits for the screen to finish, before
        // reading the saved kid once more.
        waitFor(() -> kidOnServer(parentId).get("kid_name").getAsString().equals("Leon"));
        waitFor(edit::isFinishing);
        JsonObject kid = kidOnServer(parentId);
        assertEquals("Girl", kid.get("kid_gender").getAsString());
        assertEquals("2015-03-07", kid.get("kid_dob").getAsString());
        assertEquals("Father", kid.get("parent_relation").getAsString());
        assertEquals("2nd", kid.get("kid_standard").getAsString());
        assertEquals(photo, kid.get("kid_profile").getAsString());
    }
}
