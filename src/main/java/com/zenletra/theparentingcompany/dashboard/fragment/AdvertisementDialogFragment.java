/*
 * Shows one slider entry as a transparent dialog pinned to the bottom of the screen, with a banner
 * image, an optional description and up to three actions: calling, watching a video and opening a
 * web page. The slider comes in through the constructor and the arguments bundle. onViewCreated
 * reads it back, loads the banner and shows or hides each action by its own length test. The call
 * and web actions hand off to other apps through implicit intents, checked with resolveActivity
 * first, and the close view dismisses the dialog.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.youtube.player.YouTubeIntents;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.SliderResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.Objects;

public class AdvertisementDialogFragment extends DialogFragment {

    /**
     * Each bound view is set by the binding class when ButterKnife.bind runs in onCreateView, so
     * none of them can be used before that.
     */
    @BindView(R.id.lin_web)
    LinearLayout lin_web;
    @BindView(R.id.lin_call)
    LinearLayout lin_call;
    @BindView(R.id.lin_video)
    LinearLayout lin_video;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.ivBanner)
    ImageView ivBanner;

    /**
     * Reassigned from the arguments in onViewCreated; the click listeners read it when tapped, not
     * when they are set.
     */
    private SliderResponse.Slider slider;

    /**
     * The framework uses this constructor when it recreates the fragment; slider is then null
     * until onViewCreated reads it from the arguments.
     */
    public AdvertisementDialogFragment() {
    }

    /**
     * The slider is kept in this field and in the arguments, from which a fragment recreated
     * through the no-argument constructor gets it back; onViewCreated reads every section from it.
     */
    public AdvertisementDialogFragment(SliderResponse.Slider slider) {
        this.slider = slider;
        Bundle arguments = new Bundle();
        arguments.putSerializable("slider", slider);
        setArguments(arguments);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // getDialog returns null when the fragment is not shown as a dialog, and the window
        // changes are skipped then. Otherwise the width fills the screen, the height wraps the
        // content and gravity pins the window to the bottom edge.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Clearing the window background as soon as the dialog exists keeps the dialog's default
        // frame from being drawn behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the dialog adds the view itself.
        View v = inflater.inflate(R.layout.dialog_slider, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The parent of the root view is the container the dialog placed it into; making it
     * transparent leaves only the inflated layout visible. getView is non-null here because
     * onCreateView returned a view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) Objects.requireNonNull(getView()).getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // slider comes from the one-argument constructor, or from its arguments when recreated,
        // since every section below reads it.
        slider = (SliderResponse.Slider) requireArguments().getSerializable("slider");
        Tools.displayImageTask(getContext(), ivBanner, slider.getSliderImage());

        //To Set the Mobile number if available
        if (slider.getSliderMobile() != null && slider.getSliderMobile().trim().length() > 7) {
            // The trimmed number must be longer than 7 characters: "1234567" hides the call
            // action, while "12345678" shows it.
            lin_call.setVisibility(View.VISIBLE);
            lin_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callPhone(slider.getSliderMobile());
                }
            });
        } else {
            lin_call.setVisibility(View.GONE);
        }

        //To Set the video link if provided
        if (slider.getSliderVideoUrl() != null && slider.getSliderVideoUrl().length() > 3) {
            lin_video.setVisibility(View.VISIBLE);
            lin_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL string is passed as the video argument, with fullscreen on and
                    // without finishing the player when the video ends.
                    Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(Objects.requireNonNull(getActivity()), slider.getSliderVideoUrl(), true, false);
                    startActivity(intent);
                }
            });
        } else {
            lin_video.setVisibility(View.GONE);
        }

        // The trimmed URL must be longer than 4 characters, so "a.co" hides the web action while
        // "ab.co" shows it.
        if (slider.getSliderURL() != null && slider.getSliderURL().trim().length() > 4) {
            lin_web.setVisibility(View.VISIBLE);
            lin_web.setOnClickListener(v -> {
                openWebPage(slider.getSliderURL());
            });
        } else {
            lin_web.setVisibility(View.GONE);
        }

        //To Set Description if exists
        if (slider.getSliderDescription() != null && slider.getSliderDescription().trim().length() > 0) {
            // Text made only of whitespace counts as empty, so "   " leaves the description
            // hidden.
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(slider.getSliderDescription());
        } else {
            tv_desc.setVisibility(View.GONE);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. The number is
     * trimmed and percent-encoded, so " +1 555 " becomes "tel:%2B1%20555". When no app handles the
     * intent, a toast says calling is not supported.
     */
    private void callPhone(String contact_number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(contact_number.trim())));
        if (intent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Calling Not Supported.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The URL is parsed as stored, untrimmed, even though the visibility test trimmed it. When no
     * app can open it, nothing happens and no message is shown.
     */
    private void openWebPage(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * The binding class attaches this to the close view through a debouncing click listener.
     */
    @OnClick(R.id.tvClose)
    public void tvClose() {
        dismiss();
    }
}
