/*
 * Shows tasks in a RecyclerView and filters them by task name. Two references are held: taskList,
 * the full list given at construction, and taskListSearch, the list actually displayed. Both start
 * as the same object, and search swaps taskListSearch for a filtered copy or back to the full
 * list. onBindViewHolder fills each row from taskListSearch and wires the add/remove and materials
 * buttons to an OnClickListener set by the caller. search also toggles a list view and a no-data
 * view that the caller passes in.
 */
package com.zenletra.theparentingcompany.taskList.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.DefaultTaskListResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class TasksAdapter extends RecyclerView.Adapter<TasksAdapter.ViewHolder> {

    /**
     * Optional; while it is null, taps on the row buttons do nothing.
     */
    private OnClickListener onClickListener;
    List<DefaultTaskListResponse.Task> taskList;

    /**
     * Both callbacks receive the position within the displayed, possibly filtered, list, not
     * within the full list.
     */
    public interface OnClickListener {
        void onClick(int position, DefaultTaskListResponse.Task task);

        void onMaterialClick(int position, DefaultTaskListResponse.Task task);
    }

    Context context;


    /**
     * Backs every row and getItemCount. It is the same object as taskList unless a non-empty
     * search found matches.
     */
    List<DefaultTaskListResponse.Task> taskListSearch;

    public TasksAdapter(Context context, List<DefaultTaskListResponse.Task> taskList) {
        this.context = context;
        this.taskList = taskList;
        // Both fields share one list object, so before any search the rows shown are exactly the
        // caller's list.
        this.taskListSearch = taskList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public TasksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView adds the row
        // itself.
        View view = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.item_view_task_list, viewGroup, false);
        return new TasksAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final TasksAdapter.ViewHolder holder, final int position) {

        // Numbers are one-based and follow the displayed list: position 0 shows "1", and filtered
        // results are renumbered from 1.
        holder.tvTaskNo.setText("" + (position + 1));

        holder.tvTaskName.setText(taskListSearch.get(position).getTaskName());
        holder.tvTaskDescription.setText(taskListSearch.get(position).getTaskDescription());

        Tools.displayImageTask(context, holder.ivTaskImage, taskListSearch.get(position).getTaskImage());

        // A material URL counts only when it is non-null and longer than four characters: "" or
        // "abcd" hides the card, while a longer string shows it. Both branches set the text,
        // enabled state and clickability, because a recycled holder keeps the state from its
        // previous row.
        if (taskListSearch.get(position).getMaterialUrl() != null && taskListSearch.get(position).getMaterialUrl().length() > 4) {
            holder.cardMaterial.setVisibility(View.VISIBLE);
            holder.tvMoreMaterial.setText("More Materials");
            holder.rippleMoreMaterial.setEnabled(true);
            holder.rippleMoreMaterial.setClickable(true);
        } else {
            holder.cardMaterial.setVisibility(View.GONE);
            holder.rippleMoreMaterial.setClickable(false);
            holder.rippleMoreMaterial.setEnabled(false);
            holder.tvMoreMaterial.setText("No Materials");
        }

        // Selected tasks offer removal on a grey ripple background; the rest offer adding on
        // green.
        if (taskListSearch.get(position).getIsSelected()) {
            holder.tvAddMyTask.setText("Remove From Task");
            holder.rippleAddTask.setRippleBackground(ContextCompat.getColor(context, R.color.grey_40));
        } else {
            holder.tvAddMyTask.setText("Add To Task");
            holder.rippleAddTask.setRippleBackground(ContextCompat.getColor(context, R.color.green_500));
        }

        // Listeners are replaced on every bind. Each one captures the position as bound and reads
        // taskListSearch at click time.
        holder.rippleAddTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TasksAdapter.this.onClickListener != null) {
                    TasksAdapter.this.onClickListener.onClick(position, taskListSearch.get(position));
                }
            }
        });

        holder.rippleMoreMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TasksAdapter.this.onClickListener != null) {
                    TasksAdapter.this.onClickListener.onMaterialClick(position, taskListSearch.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return taskListSearch.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relLayTaskNo)
        RelativeLayout relLayTaskNo;
        @BindView(R.id.tvTaskNo)
        TextView tvTaskNo;
        @BindView(R.id.tvSelected)
        TextView tvSelected;
        @BindView(R.id.tvAddMyTask)
        TextView tvAddMyTask;
        @BindView(R.id.tvMoreMaterial)
        TextView tvMoreMaterial;
        @BindView(R.id.ivTaskImage)
        ImageView ivTaskImage;
        @BindView(R.id.tvTaskDescription)
        TextView tvTaskDescription;
        @BindView(R.id.tvTaskName)
        TextView tvTaskName;
        @BindView(R.id.rlAddToTask)
        RelativeLayout rlAddToTask;
        @BindView(R.id.rippleAddTask)
        MaterialRippleLayout rippleAddTask;
        @BindView(R.id.rippleMoreMaterial)
        MaterialRippleLayout rippleMoreMaterial;
        @BindView(R.id.cardMaterial)
        CardView cardMaterial;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through the
            // TasksAdapter$ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Matches task names by case-insensitive substring and updates the views. For example, "bath"
     * matches "Evening Bath". Empty text restores the full list and shows the RecyclerView. Any
     * exception raised while reading the text or the task names is printed, and the displayed list
     * is left as it was.
     */
    public void search(CharSequence charSequence, LinearLayout llNoData, RecyclerView rvSearchMembers) {
        boolean isFound = false;
        try {
            String charSearch = charSequence.toString();
            if (charSearch.isEmpty()) {
                taskListSearch = taskList;
                rvSearchMembers.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                notifyDataSetChanged();
            } else {
                List<DefaultTaskListResponse.Task> filteredList = new ArrayList<>();
                for (DefaultTaskListResponse.Task row : taskList) {
                    // Both sides are lowercased with the default locale before the contains check.
                    if (row.getTaskName().toLowerCase().contains(charSearch.toLowerCase())) {
                        filteredList.add(row);
                        isFound = true;
                    }
                }

                // The displayed list is replaced only when at least one task matched. Otherwise
                // only visibility changes, and the no-data view takes the list's place.
                if (isFound) {
                    taskListSearch = filteredList;
                    rvSearchMembers.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                } else {
                    rvSearchMembers.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                // Notifies in both cases so the RecyclerView redraws from whatever taskListSearch
                // now holds.
                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
