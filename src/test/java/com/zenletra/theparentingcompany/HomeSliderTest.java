/*
 * Exercises the Home slider on a freshly set-up dashboard. The slide list is first read from the
 * slider controller so the pager's count and the advert text can be checked against it.
 * tapShownSlide taps whichever page is on screen and returns the new dialog, and tapRow taps a
 * dialog row and reads the intent it started. Fake handler apps are registered for dial and https
 * intents before any tap. The first slide is expected to be a link-only advert, and the second one
 * with call and video details.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeSliderTest extends BackendTestCase {

    private DashboardActivity dashboard;

    /** Taps the page the pager shows and answers the advertisement dialog it opens. */
    private Dialog tapShownSlide(ViewPager pager) {
        // The dialog shown before the tap is kept so the wait can tell a newly opened dialog from
        // an old one still at the top of ShadowDialog's record.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge equals the pager's scroll offset is the page on screen;
            // the other children are neighbouring pages kept off screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) assertTrue(pager.getChildAt(i).performClick());
        }
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** An app on the device that takes this action for this scheme. */
    private void installAppFor(String action, String scheme) {
        // The package name only has to differ per scheme, because Robolectric's package manager
        // just records this component.
        ComponentName app = new ComponentName("com.example." + scheme, "Handler");
        IntentFilter filter = new IntentFilter(action);
        // An activity needs the DEFAULT category to match an implicit intent passed to
        // startActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(dashboard.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(dashboard.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private Intent tapRow(Dialog dialog, int row) {
        click(dialog.getWindow().getDecorView(), row);
        return nextStarted(dashboard);
    }

    @Test
    public void slidesPageByThemselvesAndOpenTheirAdvert() {
        JsonArray slides = post("sliderController.php", false, "getSlider", "getSlider").getAsJsonArray("slider");
        JsonObject web = slides.get(0).getAsJsonObject();
        JsonObject callAndVideo = slides.get(1).getAsJsonObject();
        loggedInParent();
        // setup runs the activity through create, start and resume and makes it visible, so the
        // slider request is already under way here.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        installAppFor(Intent.ACTION_DIAL, "tel");
        installAppFor(Intent.ACTION_VIEW, "https");
        ViewPager pager = dashboard.findViewById(R.id.viewPager);
        // The adapter is set only once the slider answer has been handled, so the count cannot be
        // checked before this.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(slides.size(), pager.getAdapter().getCount());

        // The timer shows the next slide (the first tick stays on page 0), and the list grows
        // on the last page so paging never runs out.
        waitFor(() -> pager.getCurrentItem() == 1);
        // Reaching the last page appends the slides again, doubling the count; with two slides,
        // page 1 is the last, so the adapter then counts 4.
        assertEquals(2 * slides.size(), pager.getAdapter().getCount());

        Dialog advert = tapShownSlide(pager);
        assertEquals(callAndVideo.get("slider_description").getAsString(),
                ((TextView) advert.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, advert.findViewById(R.id.lin_web).getVisibility());
        Intent video = tapRow(advert, R.id.lin_video);
        // The stored video value is compared with the v query parameter, so the started intent
        // carries a URL with the id in it rather than the raw value.
        assertEquals(callAndVideo.get("slider_video_url").getAsString(), video.getData().getQueryParameter("v"));
        Intent call = tapRow(advert, R.id.lin_call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // For a tel: URI the scheme-specific part is the bare number, with no scheme in front.
        assertEquals(callAndVideo.get("slider_mobile").getAsString(), call.getData().getSchemeSpecificPart());
        click(advert.getWindow().getDecorView(), R.id.tvClose);
        waitFor(() -> !advert.isShowing());

        // Back to the first slide: a link only, so no call or video rows.
        pager.setCurrentItem(0, false);
        // setCurrentItem with no animation puts page 0's left edge at the scroll offset at once,
        // which is how tapShownSlide finds it.
        Dialog dialog = tapShownSlide(pager);
        assertEquals(View.GONE, dialog.findViewById(R.id.lin_call).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.lin_video).getVisibility());
        Intent page = tapRow(dialog, R.id.lin_web);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(web.get("slider_url").getAsString(), page.getDataString());

        // Turning the phone makes the screen again, with the open advert.
        controller.recreate();
        // The activity is rebuilt while the advert dialog is still open, and the rebuilt instance
        // is then paused.
        controller.pause();
    }
}
