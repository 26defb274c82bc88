/*
 * Shows one row per assigned KidTask, with the row number, task image, kid name, task name and kid
 * photo. Each row has four ripple buttons, for penalty, view, material and delete. Each button
 * forwards its click to a single OnClickListener, together with the row's position and task. The
 * screen decides what each action does, and its isPoints flag relabels the penalty button as
 * "Points". Row views are bound through ButterKnife inside the ViewHolder.
 */
package com.zenletra.theparentingcompany.penalty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.KidAssignedTaskResponse.KidTask;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;

/**
 Screen Name-> KidPenaltyTasksAdapter
 Adapter class to display Tasks Assigned to Kids
 */
public class KidPenaltyTasksAdapter extends RecyclerView.Adapter<KidPenaltyTasksAdapter.ViewHolder> {
    /**
     * The list passed to the constructor is kept by reference and read on every bind and count, so
     * it is not a copy.
     */
    List<KidTask> taskList;
    /**
     * Used only to load the task and kid images through Tools.
     */
    Context context;
    // Set by the points screen, whose rows award points instead of a penalty.
    public boolean isPoints;

    /**
     * Stays null until setOnClickListener is called, and each click handler checks for that.
     * Clicks made before a listener is set are ignored.
     */
    private OnClickListener onClickListener;


    /**
     * Each callback gets the position captured when the row was bound and the task at that
     * position, read when the click happens.
     */
    public interface OnClickListener {
        void onAddPenalty(int position, KidTask kidTask);
        void onMaterialClick(int position, KidTask kidTask);
        void onDelete(int position, KidTask kidTask);
        void onView(int position, KidTask kidTask);

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public KidPenaltyTasksAdapter(Context context, List<KidTask> taskList) {
        this.context = context;
        this.taskList = taskList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with its parent so layout params apply, but it is not attached;
        // RecyclerView adds it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_penalty, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // Row numbers start at one, so position 0 shows "1" and position 4 shows "5".
        viewHolder.tvTaskNo.setText(String.valueOf(position + 1));
        Tools.displayImageTask(context, viewHolder.ivTaskImage, taskList.get(position).getTaskImage());
        viewHolder.tvKidName.setText(taskList.get(position).getKidName());
        viewHolder.tvTaskName.setText("Task : " + taskList.get(position).getTaskName());
        Tools.displayImageUser(context, viewHolder.ivKidProfile, taskList.get(position).getKidProfile());
        // There is no else branch, so when isPoints is false the label keeps the text from the row
        // layout.
        if (isPoints) viewHolder.tvAddTask.setText("Points");


        // The listeners are set again on every bind, which replaces those left from the row the
        // holder showed before.
        viewHolder.rippleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    // The task is looked up again at click time, by the position captured at bind
                    // time.
                    onClickListener.onDelete(position, taskList.get(position));
                }
            }
        });
        viewHolder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onView(position, taskList.get(position));
                }
            }
        });


        viewHolder.rippleAddPenalty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onAddPenalty(position, taskList.get(position));
                }
            }
        });

        viewHolder.rippleMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener != null){
                    onClickListener.onMaterialClick(position, taskList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return taskList.size();
    }

    /**
     * Holds the row's views, which ButterKnife fills by resource id in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivKidProfile)
        CircularImageView ivKidProfile;
        @BindView(R.id.tvKidName)
        TextView tvKidName;
        @BindView(R.id.llAddPenalty)
        LinearLayout llAddPenalty;
        @BindView(R.id.tvTaskNo)
        TextView tvTaskNo;
        @BindView(R.id.tvAddTask)
        TextView tvAddTask;
        @BindView(R.id.tvTaskName)
        TextView tvTaskName;
        @BindView(R.id.ivTaskImage)
        ImageView ivTaskImage;
        @BindView(R.id.llView)
        LinearLayout llView;
        @BindView(R.id.llMaterial)
        LinearLayout llMaterial;
        @BindView(R.id.llDelete)
        LinearLayout llDelete;

        @BindView(R.id.rippleAddPenalty)
        MaterialRippleLayout rippleAddPenalty;
        @BindView(R.id.rippleView)
        MaterialRippleLayout rippleView;
        @BindView(R.id.rippleMaterial)
        MaterialRippleLayout rippleMaterial;
        @BindView(R.id.rippleDelete)
        MaterialRippleLayout rippleDelete;

        public ViewHolder(View view) {
            super(view);
            // Binding fails if the row layout is missing any of the annotated ids, or if a view
            // has a different type.
            ButterKnife.bind(this, view);
        }
    }
}
