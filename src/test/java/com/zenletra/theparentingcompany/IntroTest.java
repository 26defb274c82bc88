/*
 * Drives the intro slider with synthetic touch swipes. Three swipes move from the first to the
 * fourth page without starting anything or changing the first-launch preference. One more swipe
 * past the last page starts RegistrationActivity, sets the first-launch preference to true and
 * finishes the intro.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenletra.theparentingcompany.initialScreens.IntroSliderActivity;
import com.zenletra.theparentingcompany.initialScreens.RegistrationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class IntroTest extends BackendTestCase {

    /** A quick right-to-left finger swipe over the slider: the next page, or out past the last. */
    private static void swipe(View slider) {
        // All three events share the same down time, and x goes 600, 400, 200 over 60 ms, a quick
        // leftward drag of 400 pixels at a fixed y.
        long down = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 600, 400, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 400, 400, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 200, 400, 0));
        // Two seconds of main-looper time let the page change settle before the next swipe is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void swipingPastTheLastOfFourPagesOpensRegistration() {
        IntroSliderActivity intro = Robolectric.buildActivity(IntroSliderActivity.class).setup().get();
        View slider = intro.findViewById(com.ramotion.paperonboarding.R.id.onboardingRootView);
        ViewGroup pagerIcons = intro.findViewById(com.ramotion.paperonboarding.R.id.onboardingPagerIconsContainer);
        assertEquals(4, pagerIcons.getChildCount());

        // Three swipes move from page 1 to page 4; the counter only names the page that is
        // reached.
        for (int page = 2; page <= 4; page++) {
            swipe(slider);
        }
        assertNull(nextStarted(intro));
        assertFalse(preferenceManager.isFirstTimeLaunch());

        // The last page is already showing, so this swipe leaves the slider.
        swipe(slider);
        assertEquals(RegistrationActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertTrue(preferenceManager.isFirstTimeLaunch());
        assertTrue(intro.isFinishing());
    }
}
