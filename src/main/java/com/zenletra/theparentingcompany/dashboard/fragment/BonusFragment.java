/*
 * Lets the user enter a whole-number bonus for the kid whose id is stored in preferences and sends
 * it through CallBonus. A tap on the add button validates the amount, prepares a coin sound, shows
 * loading and fires the request. The callback registered with getBonusData then stops loading. On
 * status 200 it clears the field, asks the dashboard to reload kids, plays confetti and the sound,
 * and goes back once the confetti ends. callAddBonus and onDetach share the media player, and
 * onDetach releases it.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.calls.CallBonus;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.listeners.OnParticleSystemUpdateListener;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class BonusFragment extends Fragment {

    Tools tools;
    @BindView(R.id.etBonusAmount)
    EditText etBonusAmount;
    private PreferenceManager preferenceManager;
    private List<KidsResponse.Kid> selectedKidsData;
    @BindView(R.id.btnAddBonus)
    Button btnAddBonus;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    MediaPlayer mediaPlayer;
    @BindView(R.id.viewKonfetti)
    KonfettiView viewKonfetti;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bonus, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Supplies the kid id that each bonus request is sent for.
        preferenceManager = new PreferenceManager(getContext());
        new CallBonus(getActivity());
        tools = new Tools(getActivity());
        selectedKidsData = new ArrayList<>();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The player is reset and released when the fragment detaches, playing or not.
        if (mediaPlayer != null) {
            // Errors from reset or release are printed and swallowed so that detaching carries on.
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btnAddBonus)
    void btnAddBonus() {
        // Anything but a whole number of up to 9 digits is rejected before parsing, and the parsed
        // value must be positive, so "0" shows the error.
        if (etBonusAmount.getText().toString().trim().matches("\\d{1,9}") && Integer.parseInt(etBonusAmount.getText().toString().trim()) > 0) {
            // Reached only for values from 1 to 999999999. Because the regex caps the text at 9
            // digits, parseInt cannot overflow, and "1234567890" is rejected by the regex before
            // any parsing.
            callAddBonus();
        } else {
            etBonusAmount.requestFocus();
            etBonusAmount.setError("Please enter bonus amount");
        }
    }

    private void callAddBonus() {
        // A new player is created on each tap, before the request, so it is ready to start on
        // success; the previous one is released.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.coins_dropping);
        // Every way out of the callbacks below calls stopLoading: success, a non-200 status and an
        // error.
        tools.showLoading();

        // Parsing and concatenating again strips leading zeros, so "007" is sent as "7".
        CallBonus.callAddBonus("" + Integer.parseInt(etBonusAmount.getText().toString().trim()), preferenceManager.getKidId());

        // The callback is registered after the request is started, and each tap registers a new
        // one.
        CallBonus.getBonusData(new CallBonus.BonusData() {
            @Override
            public <GenericClass> GenericClass data(Object commonResponse) {
                tools.stopLoading();

                CommonResponse response = (CommonResponse) commonResponse;
                // Only status 200 counts as success. Any other status leaves the field and the kid
                // list as they were and shows the server's message as an error.
                if (response.getStatus() == 200) {
                    selectedKidsData.clear();
                    etBonusAmount.setText("");

                    // Asks the dashboard to reload the kids, unless it is paused meanwhile.
                    if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.getKids();

                    viewKonfetti.build()
                            .addColors(Color.BLUE, Color.GREEN, Color.RED)
                            .setDirection(0.0, 359.0)
                            .setSpeed(5f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(1500L)
                            .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                            .streamFor(200, 1500L);
                    mediaPlayer.start();
                    // Once the particle system ends, the fragment leaves by going back through the
                    // dashboard activity, so the success screen lasts about as long as the
                    // confetti.
                    viewKonfetti.setOnParticleSystemUpdateListener(new OnParticleSystemUpdateListener() {
                        @Override
                        public void onParticleSystemStarted(KonfettiView konfettiView, ParticleSystem particleSystem, int i) {

                        }

                        @Override
                        public void onParticleSystemEnded(KonfettiView konfettiView, ParticleSystem particleSystem, int i) {
                            Delegate.dashboardActivity.onBackPressed();
                        }
                    });

                    TastyToast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    TastyToast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT, TastyToast.ERROR);
                }

                return null;
            }

            @Override
            public void onError(Throwable error) {
                tools.stopLoading();
                // On failure the field keeps its text, so the same amount can be sent again.
                TastyToast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }
}
