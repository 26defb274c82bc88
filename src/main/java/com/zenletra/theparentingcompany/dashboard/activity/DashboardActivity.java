/*
 * Runs the main dashboard screen, which shows one fragment at a time in a single container and
 * switches it between the home, video, goal, bonus and history pages from header and bottom-menu
 * clicks. The selected bottom-menu item is marked with a background drawable. On creation it shows
 * the home page and fetches the kid list into preferences, where the goal, bonus and history
 * handlers later read the active kid. It also checks the server's app version and sends the
 * Firebase instance token to the backend. Each menu handler except logout first stops the shared
 * MediaPlayer, and the static Delegate reference points here only from onCreate or onResume until
 * onPause.
 */
package com.zenletra.theparentingcompany.dashboard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.fragment.BonusFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.HistoryFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.HomeFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.VideoFragment;
import com.zenletra.theparentingcompany.goal.fragment.GoalFragment;
import com.zenletra.theparentingcompany.initialScreens.LoginActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallAppUpdate;
import com.zenletra.theparentingcompany.networkManager.calls.CallFCM;
import com.zenletra.theparentingcompany.networkManager.calls.CallKid;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.Objects;

/**
 * Single-activity host; the fragment back stack built by replaceFragment drives what the back
 * button does.
 */
public class DashboardActivity extends AppCompatActivity {
    @BindView(R.id.llMenuGoal)
    LinearLayout llMenuGoal;
    @BindView(R.id.llMenuBonus)
    LinearLayout llMenuBonus;
    @BindView(R.id.llMenuHistory)
    LinearLayout llMenuHistory;
    @BindView(R.id.rlMenu)
    RelativeLayout rlMenu;
    @BindView(R.id.ivMenuClose)
    ImageView ivMenuClose;
    @BindView(R.id.ivMenu)
    ImageView ivMenu;
    /**
     * Backing store for the active kid, the cached kid list and the Firebase token; the menu
     * handlers depend on what getKids writes here.
     */
    PreferenceManager preferenceManager;
    String tokenStr;
    Tools tools;
    MediaPlayer mediaPlayer;
    /**
     * Holds the back-stack size read at the start of each onBackPressed.
     */
    int count = 0;
    /**
     * Set by the first back press on the home page or at the bottom of the stack, so the next such
     * press finishes the activity instead of showing the toast again.
     */
    boolean isBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ButterKnife.bind(this);

        preferenceManager = new PreferenceManager(DashboardActivity.this);
        // Publishes this activity for code elsewhere to reach; onPause clears it and onResume sets
        // it again.
        Delegate.dashboardActivity = DashboardActivity.this;
        tools = new Tools(this);

        // Goes through the back stack like every other page, so the home page is entry 1 and
        // onBackPressed treats a count of 1 as the bottom of the stack.
        replaceFragment(new HomeFragment());

        // The call objects are built with this activity before getKids, callUpdateApp and callFCM
        // use their static call and listener methods.
        new CallKid(this);

        new CallAppUpdate(this);
        new CallFCM(this);

        preferenceManager.getKeyValueBoolean("isSound");

        // The token arrives asynchronously, so it is stored and sent from this callback; on
        // failure it is only logged and nothing is sent to the backend.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Log.e("firebase", "getInstanceId failed", task.getException());
                return;
            }
            // Get new Instance ID token
            tokenStr = Objects.requireNonNull(task.getResult()).getToken();

            Log.e("firebase", "" + tokenStr);
            preferenceManager.setKeyValueString("token", tokenStr);
            callFCM();
        });

        getKids();

        callUpdateApp();

        // Created last; stopSound may release it and set it to null, after which stopSound and
        // onDestroy skip it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sends the version request and then registers the callback. Only a status of 200 with a
     * reported version above the threshold opens the dialog; other statuses and errors do nothing.
     */
    private void callUpdateApp() {
        CallAppUpdate.callAppUpdate();
        CallAppUpdate.getAppUpdateData(new CallAppUpdate.AppUpdateData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                CommonResponse response = (CommonResponse) object;
                if (response.getStatus() == 200) {
                    // 3 is the installed version code
                    if (response.getAppVersion() > 3) {
                        updateDialog(response);
                    }
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void callFCM() {
        CallFCM.callFCM(tokenStr);
        CallFCM.getFCMData(new CallFCM.FCMData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                return null;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Builds a non-cancelable dialog, so neither back nor an outside touch closes it and only the
     * two buttons dismiss it. The server message is shown as the body text.
     */
    private void updateDialog(CommonResponse response) {
        Dialog dialogUpdate = new Dialog(this);
        dialogUpdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialogUpdate.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogUpdate.setCancelable(false);
        dialogUpdate.setContentView(R.layout.dialog_update_app);

        TextView tvText = dialogUpdate.findViewById(R.id.tvText);
        tvText.setText(response.getMessage());

        MaterialRippleLayout rippleCancel = dialogUpdate.findViewById(R.id.rippleCancel);
        CardView cardCancel = dialogUpdate.findViewById(R.id.cardCancel);

        MaterialRippleLayout rippleUpdate = dialogUpdate.findViewById(R.id.rippleUpdate);
        CardView cardUpdate = dialogUpdate.findViewById(R.id.cardUpdate);

        rippleCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUpdate.cancel();
            }
        });

        rippleUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUpdate.cancel();
                final String appPackageName = "com.zenletra.theparentingcompany";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + appPackageName));
                // If no app can handle the market scheme, startActivity throws and control falls
                // to the https fallback; a failure there is swallowed.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // No store app: open the store page in a browser instead
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    try {
                        startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }

            }
        });
        dialogUpdate.show();
    }

    /**
     * Each call adds a back-stack entry named by the fragment's toString, so back returns to the
     * previous page and the entry count grows by one per navigation.
     */
    public void replaceFragment(final Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment);
        transaction.addToBackStack(fragment.toString());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sound stops whenever the screen leaves the foreground, and the static reference is
        // cleared so nothing reaches a paused activity through it.
        stopSound();
        Delegate.dashboardActivity = null;
    }

    /**
     * Acts only while the player is playing: it resets, releases and nulls it. A paused or idle
     * player is left as is, and once nulled every later call does nothing.
     */
    public void stopSound() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        } catch (
                NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Delegate.dashboardActivity = DashboardActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player that stopSound did not already release and null.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * Home at the top of the stack, or a stack of at most one entry, triggers the two-press exit;
     * otherwise it pops one page and re-highlights the menu. Example: launch puts Home at 1 and
     * Goal makes 2, so back pops to Home and clears all highlights, then back at count 1 shows the
     * toast and a further back finishes. After Home, Goal, then Home via ivHome the count is 3
     * with Home on top, so back starts the exit prompt instead of returning to Goal.
     */
    @Override
    public void onBackPressed() {
        count = getSupportFragmentManager().getBackStackEntryCount();
        if (count > 1) {
            if (getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment) {
                stopSound();
                if (isBack) {
                    finish();
                } else {
                    isBack = true;
                    Toast.makeText(this, "Press back again to exit the app", Toast.LENGTH_SHORT).show();
                }
            } else {
                super.onBackPressed();
                // Reads the fragment now shown after the pop so that the highlighted menu item
                // matches it; any other fragment, such as home or video, clears all three.
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (currentFragment instanceof GoalFragment) {
                    llMenuGoal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuBonus.setBackground(null);
                    llMenuHistory.setBackground(null);
                } else if (currentFragment instanceof BonusFragment) {
                    llMenuBonus.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuGoal.setBackground(null);
                    llMenuHistory.setBackground(null);
                } else if (currentFragment instanceof HistoryFragment) {
                    llMenuHistory.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuGoal.setBackground(null);
                    llMenuBonus.setBackground(null);
                } else {
                    llMenuBonus.setBackground(null);
                    llMenuGoal.setBackground(null);
                    llMenuHistory.setBackground(null);
                }
            }
        } else {
            stopSound();
            if (isBack) {
                finish();
            } else {
                isBack = true;
                Toast.makeText(this, "Press back again to exit the app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(R.id.llLogout)
    void llLogout() {
        // Wipes all stored values, including the token and cached kids, and then sets the
        // first-launch flag so that it survives the wipe.
        preferenceManager.clearPreferences();
        preferenceManager.setFirstTimeLaunch();
        Intent intent = new Intent(DashboardActivity.this, LoginActivity.class);
        // Clearing the task means back from the login screen cannot return to this dashboard.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.ivMenuClose)
    void ivMenuClose() {
        stopSound();
        rlMenu.setVisibility(View.GONE);
        ivMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the overlay menu; the menu icon goes INVISIBLE and keeps its layout space, while
     * closing the menu hides the overlay with GONE.
     */
    @OnClick(R.id.ivMenu)
    void ivMenu() {
        stopSound();
        rlMenu.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces the page only when home is not already shown, so re-tapping home adds no back-stack
     * entry and only logs. A new home page clears every bottom-menu highlight.
     */
    @OnClick(R.id.ivHome)
    void ivHome() {
        stopSound();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (currentFragment == null) {
            replaceFragment(new HomeFragment());
            llMenuBonus.setBackground(null);
            llMenuGoal.setBackground(null);
            llMenuHistory.setBackground(null);
        } else if (!(currentFragment instanceof HomeFragment)) {
            replaceFragment(new HomeFragment());
            llMenuBonus.setBackground(null);
            llMenuGoal.setBackground(null);
            llMenuHistory.setBackground(null);
        } else if (currentFragment instanceof HomeFragment) {
            Log.d("***", "***");
        }
    }

    /**
     * Shows the video page using the same rule as ivHome; video has no bottom-menu item, so all
     * highlights are cleared.
     */
    @OnClick(R.id.ivNotification)
    void ivNotification() {
        stopSound();
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (currentFragment == null) {
            replaceFragment(new VideoFragment());
            llMenuBonus.setBackground(null);
            llMenuGoal.setBackground(null);
            llMenuHistory.setBackground(null);
        } else if (!(currentFragment instanceof VideoFragment)) {
            replaceFragment(new VideoFragment());
            llMenuBonus.setBackground(null);
            llMenuGoal.setBackground(null);
            llMenuHistory.setBackground(null);
        } else if (currentFragment instanceof VideoFragment) {
            Log.d("***", "***");
        }
    }

    /**
     * Opens the goal page only when the stored active kid exists and is active. Example: with no
     * active kid stored and a cached list of 1 kid the toast asks to add a kid, with 2 or more it
     * asks to activate one, and with no cached list nothing is shown.
     */
    @OnClick(R.id.llMenuGoal)
    void llMenuGoal() {
        stopSound();
        KidsResponse.Kid activeKid = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (activeKid == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if (kids.getKids().size() == 1)
                    TastyToast.makeText(this, "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                else
                    TastyToast.makeText(this, "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            }
        } else {
            if (!activeKid.isActive()) {
                TastyToast.makeText(this, "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (currentFragment == null) {
                    replaceFragment(new GoalFragment());
                    llMenuGoal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuBonus.setBackground(null);
                    llMenuHistory.setBackground(null);
                } else if (!(currentFragment instanceof GoalFragment)) {
                    replaceFragment(new GoalFragment());
                    llMenuGoal.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuBonus.setBackground(null);
                    llMenuHistory.setBackground(null);
                } else if (currentFragment instanceof GoalFragment) {
                    Log.d("***", "***");
                }
            }
        }
    }

    /**
     * Same gating and same-page check as llMenuGoal, highlighting the bonus item instead.
     */
    @OnClick(R.id.llMenuBonus)
    void llMenuBonus() {
        stopSound();
        KidsResponse.Kid activeKid = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (activeKid == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if (kids.getKids().size() == 1)
                    TastyToast.makeText(this, "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                else
                    TastyToast.makeText(this, "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            }
        } else {
            if (!activeKid.isActive()) {
                TastyToast.makeText(this, "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (currentFragment == null) {
                    replaceFragment(new BonusFragment());
                    llMenuBonus.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuGoal.setBackground(null);
                    llMenuHistory.setBackground(null);
                } else if (!(currentFragment instanceof BonusFragment)) {
                    replaceFragment(new BonusFragment());
                    llMenuBonus.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuGoal.setBackground(null);
                    llMenuHistory.setBackground(null);
                } else if (currentFragment instanceof BonusFragment) {
                    Log.d("***", "***");
                }
            }
        }
    }

    /**
     * Same gating and same-page check as llMenuGoal, highlighting the history item instead.
     */
    @OnClick(R.id.llMenuHistory)
    void llMenuHistory() {
        stopSound();
        KidsResponse.Kid activeKid = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (activeKid == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if (kids.getKids().size() == 1)
                    TastyToast.makeText(this, "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                else
                    TastyToast.makeText(this, "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            }
        } else {
            if (!activeKid.isActive()) {
                TastyToast.makeText(this, "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
                if (currentFragment == null) {
                    replaceFragment(new HistoryFragment());
                    llMenuHistory.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuGoal.setBackground(null);
                    llMenuBonus.setBackground(null);
                } else if (!(currentFragment instanceof HistoryFragment)) {
                    replaceFragment(new HistoryFragment());
                    llMenuHistory.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_bottom_menu));
                    llMenuGoal.setBackground(null);
                    llMenuBonus.setBackground(null);
                } else if (currentFragment instanceof HistoryFragment) {
                    Log.d("***", "***");
                }
            }
        }
    }

    /**
     * On status 200 the first kid marked active becomes the stored kid id and active kid; for kids
     * [A inactive, B active, C active] that is B. The whole response is then cached under the
     * class name key that the menu handlers read.
     */
    public void getKids() {
        CallKid.callGetKids();
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                KidsResponse response = (KidsResponse) object;
                if (response.getStatus() == 200) {
                    for (int i = 0; i < response.getKids().size(); i++) {
                        if (response.getKids().get(i).isActive()) {
                            preferenceManager.setKidId(response.getKids().get(i).getKidId());
                            preferenceManager.setActiveKid(response.getKids().get(i));
                            break;
                        }
                    }
                    preferenceManager.setObject(KidsResponse.class.getName(), response);

                } else {
                    // A non-200 reply drops the cached list but leaves any earlier active kid
                    // stored; errors change nothing.
                    preferenceManager.setObject(KidsResponse.class.getName(), null);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
