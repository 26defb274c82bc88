/*
 * Drives the dashboard home screen: a grid of kids, four feature buttons that need an active kid,
 * a per-kid options dialog, and an auto-advancing image slider. Kid and slider data are read first
 * from PreferenceManager, cached under the response class names, so onResume can draw at once. The
 * static CallKid and CallSlider calls then refresh them, and their callbacks rewrite both the
 * cache and the views. The active kid is also kept in PreferenceManager: the list refresh stores
 * the first active kid it finds, activation stores the chosen kid, and deactivating or deleting
 * the active kid clears it. The slider's Timer, currentPage and sliderListSize are shared between
 * the UI thread and the timer task, and onViewCreated must run before onResume because it sets up
 * the bindings, tools and preferenceManager that everything else uses.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.claimPocketMoney.ClaimMoneyFragment;
import com.zenletra.theparentingcompany.dashboard.fragment.adapter.KidsAdapter;
import com.zenletra.theparentingcompany.dashboard.fragment.adapter.ViewPagerAdapter;
import com.zenletra.theparentingcompany.kidsProfile.activity.AddKidActivity;
import com.zenletra.theparentingcompany.kidsProfile.activity.EditKidActivity;
import com.zenletra.theparentingcompany.networkManager.calls.CallKid;
import com.zenletra.theparentingcompany.networkManager.calls.CallSlider;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.networkManager.responses.SliderResponse;
import com.zenletra.theparentingcompany.penalty.fragment.PenaltyFragment;
import com.zenletra.theparentingcompany.points.fragment.PointsFragment;
import com.zenletra.theparentingcompany.taskList.activity.TaskListActivity;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment {

    @BindView(R.id.rvKids)
    RecyclerView rvKids;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private KidsAdapter kidsAdapter;
    /**
     * Always null; passed to setObject to clear the cached kid list.
     */
    private KidsResponse kidsResponseNull = null;
    private PreferenceManager preferenceManager;
    /**
     * Shows and hides the global loading indicator around the activate, deactivate and delete
     * requests.
     */
    Tools tools;

    //slider
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Backing list of the slider adapter; it is replaced on every slider load and can double in
     * length as the pager reaches its end.
     */
    private ArrayList<SliderResponse.Slider> sliderImages;
    /**
     * Recreated on each slider load, because a cancelled java.util.Timer cannot take new tasks;
     * cancelled on pause, on destroy and before each reload.
     */
    private Timer timer;
    /**
     * Length of sliderImages, read by the timer task to decide when to wrap back to page 0.
     */
    private int sliderListSize = 0;
    /**
     * Index of the page the timer shows next; every page selection also overwrites it.
     */
    private int currentPage;
    private boolean sliderCheck = false;


    /**
     * Empty public constructor so the framework can re-create the fragment.
     */
    public HomeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, before onResume, since onResume and the click handlers all
        // touch rvKids, progress and viewPager.
        ButterKnife.bind(this, view);
        // Static handle through which code elsewhere reaches this instance.
        Delegate.homeFragment = HomeFragment.this;

        // Both call helpers are created here, before getKids and callSlider use their static
        // methods.
        new CallKid(getActivity());
        new CallSlider(getActivity());
        tools = new Tools(getActivity());

        preferenceManager = new PreferenceManager(getContext());

    }

    @Override
    public void onResume() {
        super.onResume();

        /*get kids data*/
        KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
        // With no cached list there is nothing to draw, so fetch with the spinner shown.
        if (kids == null) {
            getKids(true);
        } else {
            // When the isAddEditKid flag is set the cache is treated as stale: refetch without the
            // spinner and lower the flag, so the next resume uses the cache again.
            if (preferenceManager.getKeyValueBoolean("isAddEditKid")) {
                getKids(false);
                preferenceManager.setKeyValueBoolean("isAddEditKid", false);
            } else
                {
                    // Cache hit: draw the stored list at once, then refresh it quietly with
                    // getKids(false) at the end of this branch.
                    progress.setVisibility(View.GONE);
                    rvKids.setVisibility(View.VISIBLE);
                    // Fewer than two cached entries drops the cache and opens the add-kid screen,
                    // yet the cached list is still drawn below.
                    if (kids.getKids().size() < 2) {
                        preferenceManager.setObject(KidsResponse.class.getName(), kidsResponseNull);
                        Intent intent = new Intent(getContext(), AddKidActivity.class);
                        startActivity(intent);
                    }

                    // Column count follows the entry count: 1 gives 1 column, 2 give 2, and 3 or
                    // more (and also 0) give 3. Example: 5 kids fill 3 columns over 2 rows.
                    if (kids.getKids().size() == 1) {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
                    } else if (kids.getKids().size() == 2) {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                    } else if (kids.getKids().size() == 3) {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
                    } else {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
                    }

                    // A new adapter has no click listener yet, so setClicks must run after it is
                    // set.
                    kidsAdapter = new KidsAdapter(getContext(), kids.getKids(), false);
                    rvKids.setAdapter(kidsAdapter);
                    setClicks();

                    getKids(false);
                }
        }

        /*get slider*/
        SliderResponse sliderResponse = preferenceManager.getObject(SliderResponse.class.getName(), SliderResponse.class);
        // Same pattern for the slider: fetch if nothing is cached, otherwise show the cache;
        // setSlider then fetches as well.
        if (sliderResponse == null) {
            callSlider();
        } else {
            setSlider(sliderResponse);
        }

    }


    @OnClick(R.id.btnMyTask)
    void btnMyTask() {
        // stopSound is reached through the static dashboard reference; a null reference surfaces
        // as NullPointerException, which is caught so the button still works.
        try{
            Delegate.dashboardActivity.stopSound();
        }catch(NullPointerException e){
            e.printStackTrace();
        }

        // Gate shared by all four buttons. With no stored active kid, a one-entry cached list asks
        // for a kid to be added and any other size asks for one to be activated; with no cached
        // list nothing is shown. A stored kid that is not active also gets the activate message.
        KidsResponse.Kid kidActiveObj = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (kidActiveObj == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if(kids.getKids().size() == 1){
                    TastyToast.makeText(getContext(), "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }else {
                    TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }
            }
        } else {
            if (!kidActiveObj.isActive()) {
                TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                Intent intent = new Intent(getContext(), TaskListActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.llBtnPoints)
    void llBtnPoints() {
        // Unlike btnMyTask, this null check avoids the exception instead of catching it.
        if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.stopSound();
        // Same active-kid gate as btnMyTask; on success the dashboard shows PointsFragment.
        KidsResponse.Kid kidActiveObj = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (kidActiveObj == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if(kids.getKids().size() == 1){
                    TastyToast.makeText(getContext(), "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }else {
                    TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }
            }

        } else {
            if (!kidActiveObj.isActive()) {
                TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                // The fragment swap goes through the dashboard activity and is skipped once that
                // activity is destroyed.
                if (Delegate.dashboardActivity != null && !Delegate.dashboardActivity.isDestroyed()) {
                    Delegate.dashboardActivity.replaceFragment(new PointsFragment());
                }
            }
        }
    }

    @OnClick(R.id.llBtnPenalty)
    void llBtnPenalty() {
        if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.stopSound();
        // Same active-kid gate; on success the dashboard shows PenaltyFragment.
        KidsResponse.Kid kidActiveObj = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (kidActiveObj == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if(kids.getKids().size() == 1){
                    TastyToast.makeText(getContext(), "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }else {
                    TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }
            }

        } else {
            if (!kidActiveObj.isActive()) {
                TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                if (Delegate.dashboardActivity != null && !Delegate.dashboardActivity.isDestroyed()) {
                    Delegate.dashboardActivity.replaceFragment(new PenaltyFragment());
                }
            }
        }
    }

    @OnClick(R.id.llBtnClaimMoney)
    void llBtnClaimMoney() {
        if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.stopSound();
        // Same active-kid gate; on success the dashboard shows ClaimMoneyFragment.
        KidsResponse.Kid kidActiveObj = preferenceManager.getActiveKid(KidsResponse.Kid.class);
        if (kidActiveObj == null) {
            KidsResponse kids = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
            if (kids != null) {
                if(kids.getKids().size() == 1){
                    TastyToast.makeText(getContext(), "Please add kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }else {
                    TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }
            }

        } else {
            if (!kidActiveObj.isActive()) {
                TastyToast.makeText(getContext(), "Please activate any one kid first", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
            } else {
                if (Delegate.dashboardActivity != null && !Delegate.dashboardActivity.isDestroyed()) {
                    Delegate.dashboardActivity.replaceFragment(new ClaimMoneyFragment());
                }
            }
        }
    }

    private void getKids(boolean isLoad) {
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so
        // item changes do not re-measure it.
        rvKids.setHasFixedSize(true);
        // isLoad true hides the list behind the spinner; false leaves the current list visible
        // while refreshing.
        if (isLoad) {
            rvKids.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }
        // The request is sent first, then the callback is registered through getKidData;
        // activateKid, deactivateKid and deleteKid use the same getKidData channel with their own
        // callbacks.
        CallKid.callGetKids();
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object data) {
                // Spinner and list are restored before the status is checked, so the list ends
                // visible for any status.
                progress.setVisibility(View.GONE);
                rvKids.setVisibility(View.VISIBLE);
                // The cast expects the object delivered on this channel to be a KidsResponse.
                KidsResponse kidsResponse = (KidsResponse) data;
                if (kidsResponse.getStatus() == 200) {
                    // Only the first kid marked active is stored; if none is active, the stored id
                    // and active kid are left as they were.
                    for (int i = 0; i < kidsResponse.getKids().size(); i++) {
                        if (kidsResponse.getKids().get(i).isActive()) {
                            preferenceManager.setKidId(kidsResponse.getKids().get(i).getKidId());
                            preferenceManager.setActiveKid(kidsResponse.getKids().get(i));
                            break;
                        }
                    }

                    // Fewer than 2 entries clears the cache and opens the add-kid screen instead
                    // of caching, unless the fragment has been detached meanwhile. The list is
                    // still bound below.
                    if (kidsResponse.getKids().size() < 2) {
                        preferenceManager.setObject(KidsResponse.class.getName(), kidsResponseNull);
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), AddKidActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        preferenceManager.setObject(KidsResponse.class.getName(), kidsResponse);
                    }

                    // Same column rule as onResume: 1 entry gives 1 column, 2 give 2, otherwise 3.
                    if (kidsResponse.getKids().size() == 1) {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
                    } else if (kidsResponse.getKids().size() == 2) {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                    } else if (kidsResponse.getKids().size() == 3) {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
                    } else {
                        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
                    }

                    // setClicks must follow, because the new adapter carries no listener.
                    kidsAdapter = new KidsAdapter(getContext(), kidsResponse.getKids(), false);
                    rvKids.setAdapter(kidsAdapter);
                    setClicks();

                } else {
                    // Any non-200 status wipes the cached list, so the next onResume fetches again
                    // with the spinner.
                    preferenceManager.setObject(KidsResponse.class.getName(), null);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the cache and the list already shown are kept; only the spinner is
                // cleared.
                progress.setVisibility(View.GONE);
                rvKids.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setClicks() {
        kidsAdapter.setOnClickListener(new KidsAdapter.OnClickListener() {
            @Override
            public void onClick(int position, KidsResponse.Kid kid, KidsAdapter.ViewHolder holder) {
                // An entry whose id is "0" opens the add-kid screen instead of the options dialog.
                if (kid.getKidId().equalsIgnoreCase("0")) {
                    Intent intent = new Intent(getContext(), AddKidActivity.class);
                    startActivity(intent);
                } else {

                    if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.stopSound();
                    // requireNonNull throws if the fragment has lost its context by the time the
                    // tile is tapped.
                    Dialog dialog = new Dialog(Objects.requireNonNull(getContext()));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Not cancelable, so back or an outside touch cannot close it. It closes
                    // through the close icon, Edit, or a successful activate, deactivate or
                    // delete, and stays open after a failed one.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialog_kid_options);

                    /*reference*/
                    ProgressBar progressBarActivate = dialog.findViewById(R.id.progressBarActivate);
                    MaterialRippleLayout rippleActivate = dialog.findViewById(R.id.rippleActivate);
                    CardView cardActivate = dialog.findViewById(R.id.cardActivate);
                    CardView cardDeactivate = dialog.findViewById(R.id.cardDeactivate);

                    ProgressBar progressBarEdit = dialog.findViewById(R.id.progressBarEdit);
                    ProgressBar progressBarDeactivate = dialog.findViewById(R.id.progressBarDeactivate);
                    MaterialRippleLayout rippleEdit = dialog.findViewById(R.id.rippleEdit);
                    MaterialRippleLayout rippleDeactivate = dialog.findViewById(R.id.rippleDeactivate);
                    CardView cardEdit = dialog.findViewById(R.id.cardEdit);

                    ProgressBar progressBarDelete = dialog.findViewById(R.id.progressBarDelete);
                    MaterialRippleLayout rippleDelete = dialog.findViewById(R.id.rippleDelete);
                    CardView cardDelete = dialog.findViewById(R.id.cardDelete);

                    TextView tvActivate = dialog.findViewById(R.id.tvActivate);
                    TextView tvEdit = dialog.findViewById(R.id.tvEdit);
                    TextView tvDelete = dialog.findViewById(R.id.tvDelete);

                    /*clicks*/
                    ImageView ivClose = dialog.findViewById(R.id.ivClose);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    rippleActivate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The global loader starts here and is stopped inside the request's
                            // callback, on success and on error alike.
                            tools.showLoading();
                            activateKid(kid, cardActivate, progressBarActivate, dialog);
                        }
                    });
                    rippleDeactivate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tools.showLoading();
                            deactivateKid(kid, cardDeactivate, progressBarDeactivate, dialog);
                        }
                    });
                    rippleEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Edit closes the dialog first and hands the kid to EditKidActivity as
                            // a Serializable extra under "kidData".
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("kidData", kid);
                            Intent intent = new Intent(getContext(), EditKidActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    rippleDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Delete asks for confirmation in a second dialog over the options
                            // dialog; only Yes starts the loader and sends the request.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setMessage("Do you want to delete this kid ?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes",
                                            (dialogInterface, id) -> {
                                                tools.showLoading();
                                                deleteKid(kid, cardDelete, progressBarDelete, dialog);
                                            })
                                    .setNegativeButton("No", (dialogInterface, id) -> dialogInterface.cancel());

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });

                    dialog.show();
                }
            }
        });
    }

    private void activateKid(KidsResponse.Kid kid, CardView cardActivate, ProgressBar progressBarActivate, Dialog dialog) {
        // The kid is stored as active only after the server returns 200; the follow-up
        // getKids(false) then re-reads the active kid from the server list.
        CallKid.callActivateKid(kid.getKidId(), kid.getKidName());
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object data) {
                // The loader stops before the status check, so it ends for any status.
                CommonResponse commonResponse = (CommonResponse) data;
                tools.stopLoading();
                if (commonResponse.getStatus() == 200) {
                    preferenceManager.setKidId(kid.getKidId());
                    // Both the id and the whole kid object are stored; the four buttons read the
                    // object back through getActiveKid.
                    preferenceManager.setActiveKid(kid);

                    dialog.dismiss();
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    getKids(false);
                } else {
                    // On failure the options dialog stays open and the server message is shown.
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                tools.stopLoading();
                TastyToast.makeText(getContext(), "Something went wrong, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    private void deactivateKid(KidsResponse.Kid kid, CardView cardDeactivate, ProgressBar progressBarDeactivate, Dialog dialog) {
        CallKid.callDeactivateKid(kid.getKidId(), kid.getKidName());
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object data) {
                CommonResponse commonResponse = (CommonResponse) data;
                tools.stopLoading();
                if (commonResponse.getStatus() == 200) {
                    // Clearing the stored id and active kid makes the four buttons show the
                    // activate message until another kid is activated.
                    preferenceManager.setKidId("");
                    preferenceManager.setActiveKid(null);

                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    dialog.dismiss();
                    getKids(false);
                } else {
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                tools.stopLoading();
                TastyToast.makeText(getContext(), "Something went wrong, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    private void deleteKid(KidsResponse.Kid kid, CardView cardDelete, ProgressBar progressBarDelete, Dialog dialog) {
        CallKid.callDeleteKid(kid.getKidId());
        CallKid.getKidData(new CallKid.KidData() {
            @Override
            public <GenericClass> GenericClass data(Object data) {
                CommonResponse commonResponse = (CommonResponse) data;
                tools.stopLoading();
                if (commonResponse.getStatus() == 200) {
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // The list refresh is requested before the active kid is cleared below.
                    dialog.dismiss();
                    getKids(false);
                    // Cleared only if the deleted kid was active, judged by the kid object
                    // captured when the dialog opened.
                    if (kid.isActive()) {
                        preferenceManager.setKidId("");
                        preferenceManager.setActiveKid(null);
                    }
                } else {
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable e) {
                tools.stopLoading();
                TastyToast.makeText(getContext(), "Something went wrong, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }






    private void callSlider() {
        // A fresh list and a cancelled timer, so no further ticks run against the previous adapter
        // while the request is in flight.
        sliderImages = new ArrayList<>();
        if(timer != null){
            timer.cancel();
        }

        CallSlider.callSlider();
        CallSlider.getSliderData(new CallSlider.SliderData() {
            @Override
            public <GenericClass> GenericClass data(Object data) {
                SliderResponse sliderResponse = (SliderResponse) data;
                // The response is cached before its status is checked, so a non-200 response is
                // stored too; the 200 branch stores it again.
                preferenceManager.setObject(SliderResponse.class.getName(), sliderResponse);
                sliderImages.clear();
                if (sliderResponse.getStatus() == 200) {
                    preferenceManager.setObject(SliderResponse.class.getName(), sliderResponse);

                    sliderImages.addAll(sliderResponse.getSlider());
                    sliderListSize = sliderImages.size();
                    // A new adapter over the fresh list; the page listener below may later grow
                    // that same list.
                    viewPagerAdapter = new ViewPagerAdapter(getContext(), sliderImages);
                    viewPager.setAdapter(viewPagerAdapter);

                    timer = new Timer();
                    // First advance after 2 seconds, then every 4 seconds, on the Timer's
                    // background thread.
                    timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000);

                    viewPagerAdapter.setUpInterface((position, slider) -> {
                        // A tapped slide opens the advertisement dialog only when, after trimming,
                        // its URL is longer than 4 characters, its mobile value longer than 6, or
                        // its video URL longer than 3. Example: a slide whose only value is a
                        // 5-character mobile does not open it; a 7-character one does.
                        if (((slider.getSliderURL() != null) && (slider.getSliderURL().trim().length() > 4))
                                || (slider.getSliderMobile() != null) && (slider.getSliderMobile().trim().length() > 6)
                                || (slider.getSliderVideoUrl() != null && slider.getSliderVideoUrl().trim().length() > 3)) {
                            AdvertisementDialogFragment advertisementDialogFragment = new AdvertisementDialogFragment(slider);
                            advertisementDialogFragment.show(getChildFragmentManager(), "");
                        }
                    });

                    // Old listeners are removed first so repeated loads do not stack page
                    // listeners.
                    viewPager.clearOnPageChangeListeners();
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        // Selecting a page, whether by hand or by the timer, also moves
                        // currentPage, so auto-advance carries on from wherever the user swiped to.
                        @Override
                        public void onPageSelected(int position) {
                            currentPage = position;
                            // Reaching the last page appends the whole list to itself and updates
                            // sliderListSize, so the pager keeps moving forward. Example: with 3
                            // slides, selecting page 2 grows the list to 6, and page 3 then shows
                            // the first slide again.
                            if (sliderListSize - currentPage == 1) {
                                sliderImages.addAll(sliderImages);
                                viewPagerAdapter.notifyDataSetChanged();
                                sliderListSize = sliderImages.size();
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                } else {
                    // On a non-200 status the server message is shown and the timer stays
                    // cancelled.
                    TastyToast.makeText(getContext(), sliderResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }

                return null;
            }

            // A network failure is ignored; the timer cancelled at the start of callSlider stays
            // cancelled.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Runs on the Timer's thread and posts each tick to the UI thread, where the ViewPager must be
     * changed.
     */
    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            try {
                // getActivity() is null once the fragment is detached; the resulting exception is
                // caught below and printed.
                getActivity().runOnUiThread(() -> {
                    // The page shown is currentPage, and then currentPage moves one ahead. When
                    // currentPage reaches sliderListSize it wraps to page 0. For example, with 3
                    // slides the pages run 0, 1, 2, then back to 0.
                    if (currentPage < sliderListSize) {
                        viewPager.setCurrentItem(currentPage, true);
                        currentPage++;
                    } else {
                        currentPage = 0;
                        viewPager.setCurrentItem(currentPage, true);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-advance while the screen is hidden; onResume starts a new timer through
        // setSlider or callSlider.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a Timer that onPause already cancelled has no effect.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setSlider(SliderResponse sliderResponse) {
        // Shows the given slider response right away and then always refetches through callSlider,
        // which cancels the timer started here until the fresh response arrives.
        sliderImages = new ArrayList<>();
        if(timer != null){
            timer.cancel();
        }
        try {

            // Needs a non-null response with at least one slide; otherwise, or on any exception
            // during setup, sliderCheck is set.
            if (sliderResponse != null && sliderResponse.getSlider() != null && sliderResponse.getSlider().size() > 0) {
                sliderImages.addAll(sliderResponse.getSlider());
                sliderListSize = sliderImages.size();
                viewPagerAdapter = new ViewPagerAdapter(getContext(), sliderImages);
                viewPager.setAdapter(viewPagerAdapter);

                timer = new Timer();
                // Same schedule as callSlider: a 2-second delay, then every 4 seconds.
                timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 4000);

                viewPagerAdapter.setUpInterface((position, slider) -> {
                    // Same tap rule as in callSlider: URL over 4, mobile over 6 or video URL over
                    // 3 characters after trimming.
                    if (((slider.getSliderURL() != null) && (slider.getSliderURL().trim().length() > 4))
                            || (slider.getSliderMobile() != null) && (slider.getSliderMobile().trim().length() > 6)
                            || (slider.getSliderVideoUrl() != null && slider.getSliderVideoUrl().trim().length() > 3)) {
                        AdvertisementDialogFragment advertisementDialogFragment = new AdvertisementDialogFragment(slider);
                        advertisementDialogFragment.show(getChildFragmentManager(), "");
                    }
                });

                viewPager.clearOnPageChangeListeners();
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPage = position;
                        // Same end-of-list doubling as in callSlider.
                        if (sliderListSize - currentPage == 1) {
                            sliderImages.addAll(sliderImages);
                            viewPagerAdapter.notifyDataSetChanged();
                            sliderListSize = sliderImages.size();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }else{
                sliderCheck = true;
            }

        } catch (Exception e) {
            sliderCheck = true;
            e.printStackTrace();
        }

        /*call slider data*/
        callSlider();
    }


}
