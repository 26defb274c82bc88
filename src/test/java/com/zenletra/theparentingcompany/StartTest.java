package com.zenletra.theparentingcompany;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void freshInstallOpensIntroThenLogin() {
        assertEquals(IntroSliderActivity.class.getName(), splashOpens());
        preferenceManager.setFirstTimeLaunch();
        assertEquals(LoginActivity.class.getName(), splashOpens());
    }
}
