/*
 * Lists the tasks assigned to one kid and lets the parent act on each task. The parent can set a
 * penalty, or award points when isPoints is set, delete the task, view its description, or open
 * its materials. When the view is created, the cached response saved in PreferenceManager is shown
 * first, and then the kid's tasks are requested. Every successful response replaces the adapter
 * and the cache, and clicks() then attaches the row actions to the new adapter. Each request pairs
 * a static CallKidTasks call with a KidTaskData callback passed to getKidTasksData. That callback
 * casts the result to the response type the request expects. Pull to refresh repeats the task
 * request for the current kid.
 */
package com.zenletra.theparentingcompany.penalty.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.fragments.SelectKidsFragment;
import com.zenletra.theparentingcompany.networkManager.calls.CallKidTasks;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidAssignedTaskResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidAssignedTaskResponse.KidTask;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse.Kid;
import com.zenletra.theparentingcompany.penalty.adapter.KidPenaltyTasksAdapter;
import com.zenletra.theparentingcompany.taskList.activity.MoreMaterialActivity;
import com.zenletra.theparentingcompany.utils.Delegate;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;
import java.util.Objects;

/**
Screen Name-> PenaltyFragment
Screen to display Kids Tasks after assigning tasks by user & assign penalty tasks
 */
public class PenaltyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in onViewCreated. It supplies the stored kid id and parent id, and the cached task
     * response.
     */
    private PreferenceManager preferenceManager;
    /**
     * Set first from preferences and replaced when a kid is picked in selectKid. Refresh and the
     * reload after a delete both use it.
     */
    private String kidId;
    /**
     * Written only by loadData from the cache. Network responses go into a local variable instead.
     */
    private KidAssignedTaskResponse taskResponse;
    /**
     * Replaced by a new adapter on every successful load. The click listener belongs to the
     * adapter, so clicks() must run again after each replacement.
     */
    private KidPenaltyTasksAdapter kidPenaltyTasksAdapter;
    /**
     * The most recently opened penalty dialog, which a 200 response to the penalty request
     * dismisses. Opening another dialog overwrites it.
     */
    private Dialog dialogPenalty;
    private ProgressBar pgBar;
    private Button buttonPenalty;
    private Button buttonCancel;

    @BindView(R.id.swipePenalty)
    SwipeRefreshLayout swipePenalty;
    @BindView(R.id.progressKidTasks)
    ProgressBar progressKidTasks;
    @BindView(R.id.rvKidTasks)
    RecyclerView rvKidTasks;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    /**
     * Its showLoading and stopLoading calls bracket the penalty and delete requests, and the
     * task-list callbacks also call stopLoading.
     */
    private Tools tools;
    /**
     * Sound player for the penalty response. It is released before being replaced, and again in
     * onDetach.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set by PointsFragment: the same screen then awards a task's points (is_point_penalty "0")
     * instead of taking its penalty ("1").
     */
    protected boolean isPoints = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_penalty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is used below.
        ButterKnife.bind(this, view);

        // Throws at once if the fragment has no context.
        preferenceManager = new PreferenceManager(Objects.requireNonNull(getContext()));
        // The created object is not kept, and the requests below use static CallKidTasks methods.
        new CallKidTasks(getActivity());

        swipePenalty.setOnRefreshListener(this);
        // Removing the item animator means an adapter swapped in after a reload appears without
        // change animations.
        rvKidTasks.setHasFixedSize(true);
        rvKidTasks.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvKidTasks.setItemAnimator(null);

        // Loading the cache before the request lets the saved list show right away while the fresh
        // one loads.
        loadData();
        // Must be set before callKidTasks, because its callbacks call tools.stopLoading.
        tools = new Tools(getActivity());
        kidId = preferenceManager.getKidId();
        callKidTasks(kidId);
    }

    //to load cached data
    private void loadData() {
        // The key is the class name, which is the same key callKidTasks writes. The result is null
        // when nothing was cached or after a non-200 response cleared the cache.
        taskResponse = preferenceManager.getObject(KidAssignedTaskResponse.class.getName(), KidAssignedTaskResponse.class);
        // If nothing is cached, the progress bar stays visible until the request returns.
        if (taskResponse != null) {
            progressKidTasks.setVisibility(View.GONE);
            kidPenaltyTasksAdapter = new KidPenaltyTasksAdapter(getContext(), taskResponse.getKidTasks());
            // The flag is copied before the adapter is attached, so the first bind already shows
            // the points label.
            kidPenaltyTasksAdapter.isPoints = isPoints;
            rvKidTasks.setAdapter(kidPenaltyTasksAdapter);
            // Must follow the adapter's creation, since the listener is set on this particular
            // adapter.
            clicks();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The player is reset and released here, playing or not.
        if (mediaPlayer != null) {
            // If reset or release throws, the stack trace is printed and the field stays set.
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //to open select kid dialog
    private void selectKid() {
        SelectKidsFragment selectKidsFragment = new SelectKidsFragment(false);
        selectKidsFragment.show(getChildFragmentManager(), "Select Kid");
        // The picker cannot be dismissed by touching outside it or pressing back; it closes only
        // through onSingleSelect or onCancel.
        selectKidsFragment.setCancelable(false);
        selectKidsFragment.setOnClickListener(new SelectKidsFragment.OnClickListener() {
            @Override
            public void onSingleSelect(Kid kidDetail) {
                // While the chosen kid's tasks load, only the progress bar is shown.
                progressKidTasks.setVisibility(View.VISIBLE);
                rvKidTasks.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                // Keeping the new id means refresh and the reload after a delete both target the
                // chosen kid.
                kidId = kidDetail.getKidId();
                callKidTasks(kidId);
                selectKidsFragment.dismiss();
            }

            @Override
            public void onMultiSelect(List<Kid> kidDetail) {

            }

            @Override
            public void onCancel(boolean isClicked) {
                selectKidsFragment.dismiss();
                // Cancelling the picker also leaves this screen through the dashboard activity.
                Delegate.dashboardActivity.onBackPressed();
            }
        });
    }

    //to call api of kid tasks
    private void callKidTasks(String kidId) {
        // Starts the request and then registers the callback, which handles both the response and
        // a network error.
        CallKidTasks.callKidTasks(kidId);
        CallKidTasks.getKidTasksData(new CallKidTasks.KidTaskData() {
            @Override
            public <T> T data(Object t) {
                // Stops the loader shown by the penalty and delete flows. This also runs after the
                // first load and after a refresh.
                tools.stopLoading();
                progressKidTasks.setVisibility(View.GONE);
                swipePenalty.setRefreshing(false);
                KidAssignedTaskResponse response = (KidAssignedTaskResponse) t;
                // Only status 200 counts as success. For example, a 404 clears the cache and shows
                // the no-data view, so the next visit starts with the progress bar instead of the
                // old list.
                if (response.getStatus() == 200) {
                    // A fresh adapter is built here, so the isPoints flag and the click handlers
                    // are applied to it again.
                    kidPenaltyTasksAdapter = new KidPenaltyTasksAdapter(getContext(), response.getKidTasks());
                    kidPenaltyTasksAdapter.isPoints = isPoints;
                    rvKidTasks.setAdapter(kidPenaltyTasksAdapter);
                    rvKidTasks.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // The response is cached for loadData the next time the view is created.
                    preferenceManager.setObject(KidAssignedTaskResponse.class.getName(), response);
                    clicks();
                } else {
                    preferenceManager.setObject(KidAssignedTaskResponse.class.getName(), null);
                    rvKidTasks.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                tools.stopLoading();
                swipePenalty.setRefreshing(false);
                // A network error shows the empty state but leaves the cache as it was.
                llNoData.setVisibility(View.VISIBLE);
                rvKidTasks.setVisibility(View.GONE);
                progressKidTasks.setVisibility(View.GONE);
            }
        });
    }

    //all click listeners defined here of recycler view
    private void clicks() {
        // One listener serves every row, and each callback receives that row's task.
        kidPenaltyTasksAdapter.setOnClickListener(new KidPenaltyTasksAdapter.OnClickListener() {
            @Override
            public void onAddPenalty(int position, KidTask kidTask) {
                Dialog dialog = new Dialog(Objects.requireNonNull(getContext()));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT)
                );
                // Stored so the penalty response handler can dismiss this particular dialog.
                dialogPenalty = dialog;
                // Not cancelable, so only Cancel or a 200 response closes the dialog.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_confirm_penalty);

                Button buttonAddPenalty = dialog.findViewById(R.id.btnAddPenalty);
                Button buttonCancel = dialog.findViewById(R.id.btnCancel);

                EditText editText = dialog.findViewById(R.id.etTaskPoint);
                pgBar = dialog.findViewById(R.id.progressBar);
                buttonPenalty = buttonAddPenalty;
                PenaltyFragment.this.buttonCancel = buttonCancel;

                // The field starts with the task's current penalty (its points on the points
                // screen).
                editText.setText(isPoints ? kidTask.getTaskPoints() : kidTask.getTaskPenalty());
                // On the points screen the button, title, label and hint are all relabelled.
                if (isPoints) {
                    buttonAddPenalty.setText("Add Points");
                    ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText("Add Points");
                    ((TextView) dialog.findViewById(R.id.tvPointsLabel)).setText("Points to give");
                    editText.setHint("Task points");
                }

                buttonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                buttonAddPenalty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty value, a number of 0 or less, or anything but a whole number
                        // of up to 9 digits shows a warning and sends nothing. For example, "0"
                        // and "-3" are both rejected.
                        if (!editText.getText().toString().trim().matches("\\d{1,9}") || Integer.parseInt(editText.getText().toString().trim()) <= 0) {
                            TastyToast.makeText(getContext(), isPoints ? "Please add task points" : "Please add task penalty",
                                    TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                        } else {
                            // Parsing and converting back to text removes leading zeros, so "007"
                            // is sent as "7". The nine-digit limit keeps the value within int
                            // range, since the largest allowed value is 999999999.
                            String value = String.valueOf(Integer.parseInt(editText.getText().toString().trim()));
                            // The value is written onto the row's own task object before the
                            // request. The view dialog therefore shows it even if the request
                            // fails.
                            if (isPoints) kidTask.setTaskPoints(value); else kidTask.setTaskPenalty(value);
                            tools.showLoading();
                            // Either callback of the request stops this loader.
                            callAddTaskPointPenalty(kidTask);
                        }
                    }
                });

                dialog.show();
            }

            @Override
            public void onMaterialClick(int position, KidTask kidTask) {
                Bundle bundle = new Bundle();
                // The task travels to the materials screen as a Serializable under "taskData". The
                // extra "isFromTask" is set to false.
                bundle.putSerializable("taskData", kidTask);
                Intent intent = new Intent(getContext(), MoreMaterialActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("isFromTask", false);
                startActivity(intent);
            }

            @Override
            public void onDelete(int position, KidTask kidTask) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Do you want to delete this task ?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", (dialog, id) -> {
                            // Closes the confirmation before showing the loader and sending the
                            // delete request.
                            dialog.cancel();
                            tools.showLoading();
                            callDeleteTask(kidTask);
                        })
                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                AlertDialog alert = builder.create();
                alert.show();
            }

            @Override
            public void onView(int position, KidTask kidTask) {
                Dialog dialog = new Dialog(Objects.requireNonNull(getContext()));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(android.graphics.Color.TRANSPARENT)
                );

                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialog_task_information);

                Button buttonClose = dialog.findViewById(R.id.btnClose);
                TextView tvAmountTitle = dialog.findViewById(R.id.tvAmountTitle);
                TextView tvDescription = dialog.findViewById(R.id.tvDescription);
                TextView tvPoints = dialog.findViewById(R.id.tvPoints);
                // The view dialog shows the amount that matches the screen. For example, a penalty
                // of "5" is shown as "5 Points".
                tvAmountTitle.setText(isPoints ? "Task Points" : "Task Penalty");
                tvDescription.setText(kidTask.getTaskDescription());
                tvPoints.setText((isPoints ? kidTask.getTaskPoints() : kidTask.getTaskPenalty()) + " Points");

                buttonClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    //api for deleting tasks
    private void callDeleteTask(KidTask kidTask) {
        // The task is deleted by its kid task id, not by the kid id.
        CallKidTasks.callKidTaskDelete(kidTask.getKidTaskId());
        CallKidTasks.getKidTasksData(new CallKidTasks.KidTaskData() {
            @Override
            public <T> T data(Object t) {
                CommonResponse commonResponse = (CommonResponse) t;
                // On success the loader stays visible; the task-list request started next stops it
                // when its callback runs.
                if (commonResponse.getStatus() == 200) {
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    // Reloads the list for the current kid, which also builds a new adapter and
                    // caches the new response.
                    callKidTasks(kidId);
                } else {
                    tools.stopLoading();
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }

                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                tools.stopLoading();
                TastyToast.makeText(getContext(), throwable.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    //api for adding a penalty to a task
    private void callAddTaskPointPenalty(KidTask kidTask) {
        // Arguments are positional. The penalty (or points) sent is the value just set from the
        // dialog; is_point_penalty is "1" here and "0" on the points screen, kid_task_status "1".
        CallKidTasks.callAddTaskPointPenalty(kidTask.getKidId(),
                preferenceManager.getParentId(), isPoints ? "0" : "1",
                kidTask.getTaskName(), "1", kidTask.getTaskPoints(), kidTask.getTaskPenalty(), kidTask.getKidTaskId());
        // The callback casts the result to CommonResponse, which the penalty request returns.
        CallKidTasks.getKidTasksData(new CallKidTasks.KidTaskData() {
            @Override
            public <T> T data(Object t) {
                // Stops the loader started when the penalty button was pressed.
                tools.stopLoading();
                // The sound plays on every response, whether it succeeded or not. The previous
                // response's player is released first.
                if (mediaPlayer != null) mediaPlayer.release();
                // The points screen plays a different sound from the penalty screen.
                mediaPlayer = MediaPlayer.create(getContext(), isPoints ? R.raw.mario_up : R.raw.mario_bros_die);
                mediaPlayer.start();
                CommonResponse commonResponse = (CommonResponse) t;
                if (commonResponse.getStatus() == 200) {
                    // Only a 200 response closes the dialog.
                    dialogPenalty.dismiss();
                    // On success the dashboard reloads its kids, unless it is paused meanwhile.
                    if (Delegate.dashboardActivity != null) Delegate.dashboardActivity.getKids();
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    // A failed status leaves the dialog open, so the value can be changed and sent
                    // again.
                    TastyToast.makeText(getContext(), commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the loader stops and the error is shown. The dialog stays open.
                tools.stopLoading();
                TastyToast.makeText(getContext(), throwable.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The task-list callbacks clear the refreshing indicator on both success and error.
        swipePenalty.setRefreshing(true);
        callKidTasks(kidId);
    }
}
