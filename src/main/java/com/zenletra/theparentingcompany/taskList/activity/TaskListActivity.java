/*
 * Lists the default tasks for the kid whose id is stored in preferences, with text search,
 * pull-to-refresh and a bottom sheet for assigning a task with points and a penalty. getTasks
 * issues the request through CallTasks. On a 200 status it installs a fresh TasksAdapter, whose
 * row clicks either open the sheet for an unassigned task or confirm and remove an assigned one
 * through CallKidTasks. Both assigning and removing end by reloading the list: removal goes back
 * to the top through onRefresh, and assignment returns to the last tapped row. The shared loading
 * overlay from tools is started before these calls and stopped in their result handlers.
 */
package com.zenletra.theparentingcompany.taskList.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.dashboard.fragment.adapter.KidsAdapter;
import com.zenletra.theparentingcompany.networkManager.calls.CallKidTasks;
import com.zenletra.theparentingcompany.networkManager.calls.CallTasks;
import com.zenletra.theparentingcompany.networkManager.responses.CommonResponse;
import com.zenletra.theparentingcompany.networkManager.responses.DefaultTaskListResponse;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.taskList.adapter.TasksAdapter;
import com.zenletra.theparentingcompany.utils.PreferenceManager;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TaskListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.progressTasks)
    ProgressBar progressTasks;
    @BindView(R.id.rvTasks)
    RecyclerView rvTasks;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.btnAddMoreTask)
    FloatingActionButton btnAddMoreTask;

    @BindView(R.id.swipeTaskList)
    SwipeRefreshLayout swipeTaskList;

    // BottomSheet
    @BindView(R.id.llBottomSheet)
    RelativeLayout llBottomSheet;
    @BindView(R.id.rvKids)
    RecyclerView rvKids;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.etTaskPoint)
    EditText etTaskPoint;
    @BindView(R.id.etTaskPenalty)
    EditText etTaskPenalty;
    @BindView(R.id.btnAddTask)
    Button btnAddTask;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    PreferenceManager preferenceManager;
    String kidId;
    Tools tools;
    boolean isKidSelected = false;

    /**
     * Kids picked in the sheet's kid list; in single-selection mode it holds at most one, because
     * it is cleared before each add.
     */
    List<KidsResponse.Kid> selectedKids;
    TasksAdapter tasksAdapter;
    KidsResponse kidsResponse;
    /**
     * Set only when a row opens the sheet; assignTask sends this task's id, so a successful
     * btnAddTask depends on it.
     */
    DefaultTaskListResponse.Task task;
    /**
     * While true, tapping a kid adds to selectedKids without dropping earlier picks.
     */
    boolean isMultipleSelection = true;
    MediaPlayer mediaPlayer;
    /**
     * Row of the last tapped task; after an assignment the list is reloaded and scrolled back to
     * this row.
     */
    int lastPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);
        // Both call helpers are constructed with this activity before any of their static calls
        // below are made.
        new CallTasks(this);
        new CallKidTasks(this);
        preferenceManager = new PreferenceManager(this);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Task List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        swipeTaskList.setOnRefreshListener(this);
        selectedKids = new ArrayList<>();
        tools = new Tools(this);
        // Created before the callback is added and before any task click reads the sheet state.
        sheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        rvTasks.setHasFixedSize(true);
        rvTasks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvKids.setHasFixedSize(true);
        rvKids.setItemAnimator(null);
        rvKids.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Every state change hides the keyboard. Dragging or expanding also hides the add button
        // and collapsing shows it again, so the button and the open sheet are not on screen
        // together.
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        Tools.hideSoftKeyboard(TaskListActivity.this);
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        Tools.hideSoftKeyboard(TaskListActivity.this);
                        btnAddMoreTask.hide();
                        Tools.hideSoftKeyboard(TaskListActivity.this);
                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        Tools.hideSoftKeyboard(TaskListActivity.this);
                        btnAddMoreTask.show();
                    }
                    break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        Tools.hideSoftKeyboard(TaskListActivity.this);
                        break;
                }
            }

            @Override
            public void onSlide(View view, float v) {
            }
        });

        // The first load starts at the top of the list.
        getTasks(0);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering is skipped while there is no adapter or the list is empty; the
                // adapter's search also switches between the no-data panel and the list.
                if (tasksAdapter != null && tasksAdapter.getItemCount() > 0) {
                    tasksAdapter.search(charSequence, llNoData, rvTasks);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from AddTaskActivity (which took over CallTasks): reload so a new task shows.
        new CallTasks(this);
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        // The player is released here, whether or not it is still playing.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnAddMoreTask)
    void btnAddMoreTask() {
        startActivity(new Intent(this, AddTaskActivity.class));
    }

    /*Calling and getting tasks*/
    private void getTasks(int lastPosition) {
        // Requests the tasks for the kid id held in preferences, then registers the handler for
        // the result. The parameter here shadows the field of the same name and is only the row to
        // scroll to.
        CallTasks.callTasks(preferenceManager.getKidId());
        CallTasks.getTaskData(new CallTasks.TaskData() {
            @Override
            public <GenericClass> GenericClass data(Object response) {
        tools.stopLoading();

                DefaultTaskListResponse defaultTaskListResponse = (DefaultTaskListResponse) response;
                progressTasks.setVisibility(View.GONE);
                swipeTaskList.setRefreshing(false);
                // Only status 200 shows the list; any other status shows the no-data panel and
                // hides the search bar.
                if (defaultTaskListResponse.getStatus() == 200) {
                    // A new adapter on every load, so the click listener is attached again and
                    // search works on the fresh data.
                    tasksAdapter = new TasksAdapter(TaskListActivity.this, defaultTaskListResponse.getTasks());
                    rvTasks.setAdapter(tasksAdapter);
                    llNoData.setVisibility(View.GONE);
                    rvTasks.setVisibility(View.VISIBLE);
                    relativeSearch.setVisibility(View.VISIBLE);
                    rvTasks.scrollToPosition(lastPosition);
                    tasksAdapter.setOnClickListener(new TasksAdapter.OnClickListener() {
                        @Override
                        public void onClick(int position, DefaultTaskListResponse.Task task) {
                            // Stores the tapped row in the field, not in the shadowing parameter,
                            // so a later assignment can return to it.
                            TaskListActivity.this.lastPosition = position;
                            // A selected task is one already assigned; such rows lead to the
                            // removal dialog instead of the sheet.
                            if (!task.getIsSelected()) {
                                // A tap while the sheet is open only closes it. Otherwise the
                                // sheet opens and remembers this task for assignTask.
                                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                                    btnAddMoreTask.show();
                                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                                } else {
                                    // A peek height of 2 pixels leaves the collapsed sheet almost
                                    // out of sight.
                                    sheetBehavior.setPeekHeight(2);
                                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                    TaskListActivity.this.task = task;
                                    btnAddMoreTask.hide();
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                                builder.setMessage("Do you want to remove this task from assigned tasks ?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", (dialog, id) -> {
                                                dialog.cancel();
                                                // The overlay started here is stopped by
                                                // callDeleteTask's handlers; on success that happens
                                                // through the reload.
                                                tools.showLoading();
                                                callDeleteTask(task);
                                        })
                                        .setNegativeButton("No", (dialog, id) -> dialog.cancel());
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                            }
                        }

                        @Override
                        public void onMaterialClick(int position, DefaultTaskListResponse.Task task) {
                            Bundle bundle = new Bundle();
                            // MoreMaterialActivity casts "taskData" back to this task type because
                            // isFromTask is sent as true.
                            bundle.putSerializable("taskData", task);
                            Intent intent = new Intent(TaskListActivity.this, MoreMaterialActivity.class);
                            intent.putExtras(bundle);
                            intent.putExtra("isFromTask",true);
                            startActivity(intent);
                        }
                    });
                } else {
                    tools.stopLoading();
                    llNoData.setVisibility(View.VISIBLE);
                    rvTasks.setVisibility(View.GONE);
                    relativeSearch.setVisibility(View.GONE);
                }
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                // Any failure ends the refresh spinner and the loading overlay and shows the
                // no-data panel.
                tools.stopLoading();
                swipeTaskList.setRefreshing(false);
                llNoData.setVisibility(View.VISIBLE);
                rvTasks.setVisibility(View.GONE);
                progressTasks.setVisibility(View.GONE);
                relativeSearch.setVisibility(View.GONE);

            }
        });
    }

    /*Deleting Task*/
    private void callDeleteTask(DefaultTaskListResponse.Task task) {

        // Removes the assignment by the task's getKidTaskId value rather than by getTaskId.
        CallKidTasks.callKidTaskDelete(task.getKidTaskId());
        CallKidTasks.getKidTasksData(new CallKidTasks.KidTaskData() {
            @Override
            public <GenericClass> GenericClass data(Object value) {
                CommonResponse commonResponse = (CommonResponse) value;
                if (commonResponse.getStatus() == 200) {
                    // Reloads from the top, and the getTasks handler then stops the overlay
                    // started before the delete.
                    onRefresh();
                    TastyToast.makeText(TaskListActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                } else {
                    tools.stopLoading();
                    TastyToast.makeText(TaskListActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                tools.stopLoading();
                TastyToast.makeText(TaskListActivity.this, throwable.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });
    }


        /* Bottom Sheet */
        private BottomSheetBehavior sheetBehavior;

        /**
         * Fills the kid list from the KidsResponse cached in preferences, and shows nothing when
         * no such object is stored. Tapping an inactive kid only shows an error and changes no
         * selection.
         */
        private void setDataIntoBottomSheet() {
        kidsResponse = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
        if (kidsResponse != null) {
            KidsAdapter kidsAdapter = new KidsAdapter(TaskListActivity.this, kidsResponse.getKids(), isMultipleSelection);
            rvKids.setAdapter(kidsAdapter);
            kidsAdapter.setOnClickListener(new KidsAdapter.OnClickListener() {
                @Override
                public void onClick(int position, KidsResponse.Kid kid, KidsAdapter.ViewHolder holder) {
                    if (kid.isActive()) {
                        // A second tap on a selected kid deselects it and removes it from
                        // selectedKids.
                        if (kid.isKidSelected()) {
                            selectedKids.remove(kid);
                            kid.setKidSelected(false);
                        } else {
                            // In single-selection mode, earlier picks are dropped and the chosen
                            // position is recorded on the adapter.
                            if (!isMultipleSelection) {
                                selectedKids.clear();
                                kidsAdapter.lastPosition = position;
                            }
                            selectedKids.add(kid);
                            kid.setKidSelected(true);
                        }
                        // A full rebind, so every row redraws its selected state.
                        kidsAdapter.notifyDataSetChanged();
                    } else {
                        TastyToast.makeText(TaskListActivity.this, "Please first activate kid", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }
                }
            });
        }
    }

    @OnClick(R.id.btnAddTask)
    void btnAddTask() {
        // Empty or zero points, and anything but a whole number of up to 9 digits, are rejected.
        if (!etTaskPoint.getText().toString().trim().matches("\\d{1,9}") || (Integer.parseInt(etTaskPoint.getText().toString().trim()) <= 0)) {
            etTaskPoint.requestFocus();
            etTaskPoint.setError("Please add task points");
        } else if (!etTaskPenalty.getText().toString().trim().matches("\\d{1,9}") || (Integer.parseInt(etTaskPenalty.getText().toString().trim()) <= 0)) {
            etTaskPenalty.requestFocus();
            etTaskPenalty.setError("Please add task penalty");
        } else {
            Tools.hideSoftKeyboard(this);
            // Passes the field value, so the reload after success returns to the row that opened
            // the sheet.
            assignTask(lastPosition);
        }
    }

    @OnClick(R.id.ivClose)
    void ivClose() {
        // Clears the inputs so the next task starts blank. Collapsing then runs the sheet
        // callback's collapsed branch, which shows the add button.
        etTaskPenalty.setText("");
        etTaskPoint.setText("");
        btnAddMoreTask.hide();
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


        /*Assigning Task*/
        private void assignTask(int lastPosition) {
        // A new player for each assignment, in place of the released last one. Its sound plays
        // only on success.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.mario_up);
        tools.showLoading();

        // Sends the task chosen when the sheet opened, the kid and parent ids from preferences,
        // and the trimmed point and penalty strings that btnAddTask already validated.
        CallTasks.callAssignDefaultTaskToKid(task.getTaskId(), preferenceManager.getKidId(),
                preferenceManager.getParentId(), etTaskPoint.getText().toString().trim(),
                etTaskPenalty.getText().toString().trim());
        CallTasks.getAddTaskData(new CallTasks.AddTaskData() {
            @Override
            public <GenericClass> GenericClass data(Object value) {
                CommonResponse commonResponse = (CommonResponse) value;
                // On success the overlay keeps running until the reload's handler stops it; on a
                // non-200 status or an error it is stopped right here.
                if (commonResponse.getStatus() == 200) {
                    etTaskPenalty.setText("");
                    etTaskPoint.setText("");
                    mediaPlayer.start();
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    TastyToast.makeText(TaskListActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    // Reloads the list at the tapped row so the user sees the newly assigned task
                    // in place.
                    getTasks(lastPosition);
                } else {
                    tools.stopLoading();
                    TastyToast.makeText(TaskListActivity.this, commonResponse.getMessage(), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
                return null;
            }

            @Override
            public void onError(Throwable throwable) {
                tools.stopLoading();
                TastyToast.makeText(TaskListActivity.this, throwable.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Turns the spinner on itself because onRestart and task removal call this method
        // directly, not only the swipe gesture; every such reload starts at the top.
        swipeTaskList.setRefreshing(true);
        getTasks(0);
    }
}
