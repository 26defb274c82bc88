/*
 * Shows the splash layout, constructs CallKid and CallSlider with this activity, and reads the
 * stored isLogin flag through PreferenceManager. A Handler created on the main thread in onCreate
 * runs a callback 2500 ms later. That callback starts exactly one next screen and then finishes
 * the splash. A logged-in user goes to the dashboard. Anyone else goes to the intro slider or the
 * login screen, depending on the first-launch flag.
 */
package com.zenletra.theparentingcompany.initialScreens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.activity.DashboardActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallKid;
import com.zenletra.theparentingcompany.networkManager.calls.CallSlider;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.networkManager.responses.SliderResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set once in onCreate and never reassigned, so the delayed callback uses that snapshot. A
     * change to the stored flag during the 2500 ms wait is not picked up.
     */
    boolean isLogin = false;
    /**
     * Created in onCreate before any read; the delayed callback also uses it to check the
     * first-launch flag.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        preferenceManager = new PreferenceManager(this);
        new CallKid(this);
        new CallSlider(this);

        isLogin=preferenceManager.getKeyValueBoolean("isLogin");

        // After the splash delay, route to dashboard, intro slider or login
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every branch calls finish() right after startActivity, so the splash leaves the
                // back stack and Back from the next screen does not return here.
                if (isLogin)
                {
                    Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    // Branch choice when not logged in: isFirstTimeLaunch() returning false opens
                    // IntroSliderActivity, and returning true opens LoginActivity.
                    if(!preferenceManager.isFirstTimeLaunch()) {
                        Intent intent = new Intent(SplashScreenActivity.this, IntroSliderActivity.class);
                        startActivity(intent);
                        finish();
                    }else {
                        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, 2500);

    }

    private void getKids() {
        CallKid.callGetKids();
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object response) {
                KidsResponse kidsResponse=(KidsResponse)response;
                if (kidsResponse.getStatus() == 200) {
                    preferenceManager.setObject(KidsResponse.class.getName(), kidsResponse);

                }else {
                    preferenceManager.setObject(KidsResponse.class.getName(), null);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                preferenceManager.setObject(KidsResponse.class.getName(), null);
            }
        });
    }

    private void callSlider() {
        CallSlider.callSlider();
        CallSlider.getSliderData(new CallSlider.SliderData() {
            @Override
            public <GenericClass> GenericClass data(Object response) {
                SliderResponse sliderResponse = (SliderResponse) response;
                if (sliderResponse.getStatus() == 200) {
                    preferenceManager.setObject(SliderResponse.class.getName(), sliderResponse);
                } else {
                    preferenceManager.setObject(SliderResponse.class.getName(), null);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                preferenceManager.setObject(SliderResponse.class.getName(), null);
            }
        });
    }
}
