/*
 * Shows the current kid's goals in a pull-to-refresh list, asks for confirmation before deleting
 * one, and opens AddGoalActivity to add one. On view creation it shows the last response cached in
 * PreferenceManager. onResume then fetches fresh goals for the stored kid id through the static
 * CallKidGoals methods. A 200 status replaces the adapter and the cache, and any other status
 * clears the cache and shows the empty views. A confirmed delete calls the delete request, and its
 * success triggers another fetch; fetch and delete both register their result callback via
 * getKidGoalsData right after starting their call.
 */
package com.zenletra.theparentingcompany.goal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.fragments.SelectKidsFragment;
import com.zenletra.theparentingcompany.goal.activity.AddGoalActivity;
import com.zenletra.theparentingcompany.goal.adapter.KidGoalsAdapter;
import com.zenletra.theparentingcompany.networkManager.calls.CallKidGoals;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidGoalResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;
import java.util.Objects;

public class GoalFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rvKidGoals)
    RecyclerView rvKidGoals;
    @BindView(R.id.progressKidGoals)
    ProgressBar progressKidGoals;
    @BindView(R.id.btnAddGoal)
    FloatingActionButton btnAddGoal;
    @BindView(R.id.swipeKidGoal)
    SwipeRefreshLayout swipeKidGoal;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.llClickHere)
    LinearLayout llClickHere;
    private KidGoalsAdapter kidGoalsAdapter;

    /**
     * Set when the add screen is opened, so returning to this fragment shows the swipe spinner;
     * cleared after a successful fetch.
     */
    boolean isResume = false;
    /**
     * While true, cancelling the kid picker also leaves the dashboard through its back press.
     */
    private boolean isFirst = true;
    private PreferenceManager preferenceManager;
    private KidGoalResponse goalResponse;
    /**
     * Read from preferences in onViewCreated and replaced when a kid is picked. Every fetch uses
     * it.
     */
    private String kidId;
    private Tools tools;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goal, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // requireNonNull throws if the fragment is not attached to a context.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getContext()));
        // The instance is not stored; every later call goes through CallKidGoals' static methods.
        new CallKidGoals(getActivity());
        tools = new Tools(getActivity());

        swipeKidGoal.setOnRefreshListener(this);
        rvKidGoals.setHasFixedSize(true);
        rvKidGoals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, swapping in a new adapter shows rows without add or change
        // animations.
        rvKidGoals.setItemAnimator(null);

        // Cached goals appear before kidId is read. That order is harmless, because onResume,
        // which makes the first fetch, runs after onViewCreated has set kidId.
        loadData();
        kidId = preferenceManager.getKidId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh spinner shows only when returning from the add screen; on first display the
        // progress bar is the loading indicator.
        if (isResume) {
            swipeKidGoal.setRefreshing(true);
        }
        // Fetches on every resume, including the first, so a goal added in AddGoalActivity appears
        // on return.
        callKidGoals(kidId);
    }

    @OnClick(R.id.btnAddGoal)
    void btnAddGoal() {
        isResume = true;
        startActivity(new Intent(getContext(), AddGoalActivity.class));
    }

    private void loadData() {
        // The cache key is the class name, the same key callKidGoals writes after a successful
        // fetch.
        goalResponse = preferenceManager.getObject(KidGoalResponse.class.getName(), KidGoalResponse.class);

        // With no cached response, no adapter is set here, and the progress bar stays visible
        // until the fetch answers.
        if (goalResponse != null) {
            progressKidGoals.setVisibility(View.GONE);
            kidGoalsAdapter = new KidGoalsAdapter(getContext(), goalResponse.getKidGoal());
            rvKidGoals.setAdapter(kidGoalsAdapter);
            kidGoalsAdapter.setOnClickListener(new KidGoalsAdapter.OnClickListener() {
                @Override
                public void onDelete(int position, KidGoalResponse.KidGoal goal) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    // Not cancelable, so only Yes or No closes the dialog.
                    builder.setMessage("Do you want to delete this goal ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", (dialog, id) -> {
                                // The loading indicator stays up through the delete and the
                                // follow-up fetch. The fetch result handler is what stops it on
                                // success.
                                tools.showLoading();
                                callDeleteTask(goal);
                            })
                            .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }
    }

    private void selectKid() {
        // Opens the kid picker, which cannot be dismissed by tapping outside. Picking a kid hides
        // the list and the empty views, shows the progress bar and fetches that kid's goals.
        SelectKidsFragment fragment = new SelectKidsFragment(false);
        fragment.show(getChildFragmentManager(), "Select Kid");
        fragment.setCancelable(false);
        fragment.setOnClickListener(new SelectKidsFragment.OnClickListener() {
            @Override
            public void onSingleSelect(KidsResponse.Kid kid) {
                progressKidGoals.setVisibility(View.VISIBLE);
                rvKidGoals.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                llClickHere.setVisibility(View.GONE);
                kidId = kid.getKidId();
                callKidGoals(kidId);
                fragment.dismiss();

            }

            @Override
            public void onCancel(boolean cancel) {
                fragment.dismiss();
                if (isFirst) {
                    Delegate.dashboardActivity.onBackPressed();
                }
            }

            @Override
            public void onMultiSelect(List<KidsResponse.Kid> kids) {

            }
        });
    }

    private void callKidGoals(String kidId) {
        // The request starts first and the result callback is registered right after.
        CallKidGoals.callKidGoals(kidId);
        CallKidGoals.getKidGoalsData(new CallKidGoals.KidGoalData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                // The result object is cast to KidGoalResponse, so this callback expects a goals
                // response.
                KidGoalResponse response = (KidGoalResponse) object;
                progressKidGoals.setVisibility(View.GONE);
                swipeKidGoal.setRefreshing(false);
                tools.stopLoading();
                // Only status 200 counts as success. The new adapter replaces the old one,
                // isResume is cleared, and the response is cached for the next loadData.
                if (response.getStatus() == 200) {
                    kidGoalsAdapter = new KidGoalsAdapter(getContext(), response.getKidGoal());
                    isResume = false;
                    rvKidGoals.setAdapter(kidGoalsAdapter);
                    rvKidGoals.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    llClickHere.setVisibility(View.GONE);
                    preferenceManager.setObject(KidGoalResponse.class.getName(), response);
                    kidGoalsAdapter.setOnClickListener(new KidGoalsAdapter.OnClickListener() {
                        @Override
                        public void onDelete(int position, KidGoalResponse.KidGoal goal) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
                            builder.setMessage("Do you want to delete this goal ?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", (dialog, id) -> {
                                        tools.showLoading();
                                        callDeleteTask(goal);
                                    })
                                    .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    });

                } else {
                    // Any other status erases the cache, so the next loadData shows nothing until
                    // a fetch succeeds. It also shows the no-data and click-here views.
                    preferenceManager.setObject(KidGoalResponse.class.getName(), null);
                    tools.stopLoading();
                    llNoData.setVisibility(View.VISIBLE);
                    llClickHere.setVisibility(View.VISIBLE);
                    rvKidGoals.setVisibility(View.GONE);
                }
                // The generic return value is not used by this fragment, so null is returned.
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request shows the empty views but leaves the cached response in place.
                tools.stopLoading();
                llNoData.setVisibility(View.VISIBLE);
                llClickHere.setVisibility(View.VISIBLE);
                swipeKidGoal.setRefreshing(false);
                progressKidGoals.setVisibility(View.GONE);
                rvKidGoals.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Turns on the swipe spinner and refetches for the current kidId. The spinner is cleared
        // in both the data and onError callbacks.
        swipeKidGoal.setRefreshing(true);
        callKidGoals(kidId);
    }

    private void callDeleteTask(KidGoalResponse.KidGoal goal) {
        // Sends the delete for this goal's kid-goal id, then registers a callback that reads the
        // reply as a CommonResponse.
        CallKidGoals.callDeleteGoal(goal.getKidGoalId());
        CallKidGoals.getKidGoalsData(new CallKidGoals.KidGoalData() {
            @Override
            public <GenericClass> GenericClass data(Object object) {
                CommonResponse response = (CommonResponse) object;
                if (response.getStatus() == 200) {
                    TastyToast.makeText(getContext(), response.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // After a successful delete, the list is reloaded instead of removing the row
                    // locally. The loading indicator is stopped by that reload.
                    callKidGoals(kidId);
                } else {
                    // A non-200 reply stops loading and shows the server message as an error
                    // toast; the list is left unchanged.
                    tools.stopLoading();
                    TastyToast.makeText(getContext(), response.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                tools.stopLoading();
                // On a failed request, the throwable's message is shown as the error toast text.
                TastyToast.makeText(getContext(), throwable.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }
}
