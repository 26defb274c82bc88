/*
 * Shows a four-page swipe onboarding inside the layout's root view. When the user swipes past its
 * last page, it records that through the preference helper and replaces itself with the
 * registration screen. getDataForOnboarding builds the pages that the engine receives in onCreate,
 * and the engine then runs the paging itself and reports back through two listeners.
 */
package com.zenletra.theparentingcompany.initialScreens;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ramotion.paperonboarding.PaperOnboardingEngine;
import com.ramotion.paperonboarding.PaperOnboardingPage;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnChangeListener;
import com.ramotion.paperonboarding.listeners.PaperOnboardingOnRightOutListener;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import java.util.ArrayList;

public class IntroSliderActivity extends AppCompatActivity {
    /**
     * Created in onCreate before the engine is built, so it is ready before the right-out listener
     * can fire.
     */
    PreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_main_layout);
        preferenceManager=new PreferenceManager(this);

        PaperOnboardingEngine engine = new PaperOnboardingEngine(findViewById(R.id.onboardingRootView), getDataForOnboarding(), getApplicationContext());

        // Page changes need no handling here, so this listener is left empty.
        engine.setOnChangeListener(new PaperOnboardingOnChangeListener() {
            @Override
            public void onPageChanged(int oldElementIndex, int newElementIndex) {
            }
        });

        engine.setOnRightOutListener(new PaperOnboardingOnRightOutListener() {
            @Override
            public void onRightOut() {
                // The flag is written before navigating, so the preference is stored even though
                // the activity finishes right after.
                preferenceManager.setFirstTimeLaunch();
                Intent intent = new Intent(IntroSliderActivity.this, RegistrationActivity.class);
                startActivity(intent);
                // Finishing removes the slider from the back stack, so Back from registration does
                // not return to it.
                finish();
            }
        });
    }

    /**
     * Each page takes a title, an empty description, a background colour resolved from resources,
     * a content image and the same indicator icon.
     */
    private ArrayList<PaperOnboardingPage> getDataForOnboarding() {
        // prepare data
        PaperOnboardingPage scr1 = new PaperOnboardingPage("WELCOME TO THE PARENTING COMPANY", "", ContextCompat.getColor(this, R.color.blue_500), R.drawable.logo_small, R.drawable.ic_rec);
        PaperOnboardingPage scr2 = new PaperOnboardingPage("Earn Pocket Money With Activities", "", ContextCompat.getColor(this, R.color.pink_500), R.drawable.intro_image_two, R.drawable.ic_rec);
        PaperOnboardingPage scr3 = new PaperOnboardingPage("Improve Daily Lifestyle Of Kids", "", ContextCompat.getColor(this, R.color.orange_500), R.drawable.intro_image_four, R.drawable.ic_rec);
        PaperOnboardingPage scr4 = new PaperOnboardingPage("Set Goals For Kids", "", ContextCompat.getColor(this, R.color.green_500), R.drawable.intro_image_three, R.drawable.ic_rec);

        ArrayList<PaperOnboardingPage> elements = new ArrayList<>();
        elements.add(scr1);
        elements.add(scr2);
        // Pages are added as scr1, scr2, scr4, scr3, so "Set Goals For Kids" is shown third and
        // "Improve Daily Lifestyle Of Kids" last.
        elements.add(scr4);
        elements.add(scr3);
        return elements;
    }

}
