/*
 * Checks where the splash screen sends the user after its delay. A fresh install goes to the intro
 * slider, a logged-in user to the dashboard, and a logged-out user who passed setFirstTimeLaunch
 * goes to login. splashOpens builds a splash screen, advances the main looper 2.5 s, checks that
 * the splash is finishing, and returns the class of the activity it started.
 */
package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.initialScreens.IntroSliderActivity;
import com.zenletra.theparentingcompany.initialScreens.LoginActivity;
import com.zenletra.theparentingcompany.initialScreens.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends BackendTestCase {

    private String splashOpens() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensIntroAfterTheDelay() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // 2400 ms and then 100 ms more pin the delay: nothing has started at 2.4 s, and the intro
        // has started by 2.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(IntroSliderActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The login flag comes first, then whether the intro was finished. */
    @Test
    public void splashRoutesByLoginThenIntro() {
        preferenceManager.setKeyValueBoolean("isLogin", true);
        assertEquals(DashboardActivity.class.getName(), splashOpens());
        preferenceManager.setFirstTimeLaunch();
        // After setFirstTimeLaunch the logged-in user still reaches the dashboard. Once isLogin is
        // cleared, the same state leads to login rather than the intro.
        assertEquals(DashboardActivity.class.getName(), splashOpens());
        preferenceManager.setKeyValueBoolean("isLogin", false);
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }
}
