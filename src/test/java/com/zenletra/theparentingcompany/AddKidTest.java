/*
 * Walks AddKidActivity's six-page wizard against the backend: name, gender, birth date, optional
 * photo, relationship and class standard. Each helper fills one page and presses Next, and press
 * idles the main looper so the next click is accepted. The first test supplies a cropped photo by
 * answering the cropper's picture request with a PNG file. It then checks the saved kid on the
 * server and the dashboard opened afterwards. The second test presses Next on each page while its
 * value is missing. It also submits once without a network to show that the error ends the
 * loading.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.kidsProfile.activity.AddKidActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallKid;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class AddKidTest extends BackendTestCase {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private AddKidActivity wizard;

    private View screen() {
        return wizard.getWindow().getDecorView();
    }

    /**
     * The ViewPager's current index counts from 0, so the name page is 0 and the standard page is
     * 5.
     */
    private int page() {
        return ((ViewPager) wizard.findViewById(R.id.viewPager)).getCurrentItem();
    }

    /** Presses a wizard button; idling lets ButterKnife take the next click. */
    private void press(int id) {
        click(screen(), id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Spinner positions are indexes into the spinner's entries; the tests use 1 for the
     * relationship and 4 for the standard.
     */
    private void select(int spinner, int position) {
        ((Spinner) wizard.findViewById(spinner)).setSelection(position);
    }

    private void name(String name) {
        type(screen(), R.id.etKidName, name);
        press(R.id.fabNext);
    }

    private void girl() {
        press(R.id.llGenderGirl);
        press(R.id.fabNext);
    }

    private void birthDate() {
        ((DatePicker) wizard.findViewById(R.id.datePicker)).updateDate(2016, 4, 20);
        press(R.id.fabNext);
    }

    /** The photo step: the cropper asks for a picture (answered with a PNG file) and hands it back cropped. */
    private void croppedPhoto() throws Exception {
        // With these granted up front, the permission checks before the chooser pass without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        press(R.id.ivKidProfile);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0); // "Choose Profile Picture"
        shadowOf(Looper.getMainLooper()).idle();
        Intent cropRequest = shadowOf(wizard).getNextStartedActivityForResult().intent;
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, cropRequest).setup().get();
        File picture = temp.newFile("picked.png");
        // A blank 600x400 PNG is enough for the cropper to decode and crop.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the cropper's GET_CONTENT request with the file's Uri, as if the user had picked
        // it.
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity cropped = shadowOf(cropper);
        assertEquals(Activity.RESULT_OK, cropped.getResultCode());
        // Passes the cropper's result back to the wizard under the request it started with, which
        // is what the wizard's onActivityResult matches on.
        shadowOf(wizard).receiveResult(cropRequest, cropped.getResultCode(), cropped.getResultIntent());
        press(R.id.fabNext);
    }

    @Test
    public void sixStepsAddAKidWithACroppedPhoto() throws Exception {
        String parentId = loggedInParent();
        wizard = Robolectric.buildActivity(AddKidActivity.class).setup().get();
        // The parent has no kid yet: Back is refused.
        wizard.onBackPressed();
        assertEquals("You must have to add one kid", ShadowToast.getTextOfLatestToast());
        assertFalse(wizard.isFinishing());

        name("Aarav");
        girl();
        birthDate();
        croppedPhoto();
        // Relationship position 1 is saved as "Mother" and standard position 4 as "1st", as the
        // server checks below show.
        select(R.id.spinnerRelationship, 1);
        press(R.id.fabNext);
        select(R.id.spinnerStandard, 4);
        press(R.id.btnSubmit);
        waitFor(() -> wizard.isFinishing());

        JsonObject kid = kidOnServer(parentId, "Aarav");
        assertEquals("Girl", kid.get("kid_gender").getAsString());
        assertEquals("2016-05-20", kid.get("kid_dob").getAsString());
        assertEquals("Mother", kid.get("parent_relation").getAsString());
        assertEquals("1st", kid.get("kid_standard").getAsString());
        assertTrue(kid.get("kid_profile").getAsString().contains("/uploads/"));

        Intent dashboardIntent = nextStarted(wizard);
        assertEquals(DashboardActivity.class.getName(), dashboardIntent.getComponent().getClassName());
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, dashboardIntent).setup().get();
        // The dashboard is polled until its kids list has two rows with "Aarav" as the first name.
        waitFor(() -> {
            ViewGroup kids = dashboard.findViewById(R.id.rvKids);
            return kids.getChildCount() == 2
                    && ((TextView) kids.getChildAt(0).findViewById(R.id.tvKidName)).getText().toString().equals("Aarav");
        });
    }

    /** Each step refuses Next while its value is missing; the photo is optional. */
    @Test
    public void eachStepIsCheckedBeforeNext() {
        String parentId = loggedInParent();
        wizard = Robolectric.buildActivity(AddKidActivity.class).setup().get();
        press(R.id.fabNext);
        assertEquals("Please add kid name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, page());
        name("Aarav");

        press(R.id.fabNext);
        assertEquals("Please select kid gender", ShadowToast.getTextOfLatestToast());
        assertEquals(1, page());
        girl();

        press(R.id.fabNext);
        assertEquals("Please select kid Birth Date", ShadowToast.getTextOfLatestToast());
        assertEquals(2, page());
        birthDate();

        // The toast is cleared so that the null below proves that skipping the photo showed no
        // warning.
        ShadowToast.reset();
        press(R.id.fabNext);
        // Next moved from the photo page (3) to page 4 without a picture, so the photo is
        // optional.
        assertEquals(4, page());
        assertNull(ShadowToast.getTextOfLatestToast());

        press(R.id.fabNext);
        assertEquals("Please select relation with kid", ShadowToast.getTextOfLatestToast());
        assertEquals(4, page());
        select(R.id.spinnerRelationship, 1);
        press(R.id.fabNext);

        press(R.id.btnSubmit);
        assertEquals("Please select kid standard", ShadowToast.getTextOfLatestToast());
        assertEquals(5, page());
        // A refused Submit sends nothing, so no kid named "Aarav" exists on the server yet.
        assertNull(kidOnServer(parentId, "Aarav"));

        // No network: the error is shown and the loading ends, so Submit can be tried again.
        select(R.id.spinnerStandard, 4);
        // The CallKid built here has no network, so the next Submit fails.
        withoutNetwork(() -> new CallKid(wizard));
        ShadowToast.reset();
        press(R.id.btnSubmit);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the failure the loading overlay is gone, which is what lets Submit be pressed
        // again.
        assertFalse(loading(wizard));
        // A new CallKid with the network back lets the second Submit succeed and finish the
        // wizard.
        new CallKid(wizard);
        press(R.id.btnSubmit);
        waitFor(() -> wizard.isFinishing());
    }
}
