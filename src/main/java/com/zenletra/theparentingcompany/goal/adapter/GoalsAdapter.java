/*
 * Shows a numbered list of goals in a RecyclerView and reports a tap on a row's ripple area to a
 * listener. onCreateViewHolder inflates the row layout, and the ViewHolder constructor binds its
 * views through ButterKnife. onBindViewHolder then fills that row from goalList at the given
 * position. The list is kept by reference, not copied, so the rows reflect whatever the caller's
 * list holds when they are bound.
 */
package com.zenletra.theparentingcompany.goal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.GoalResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;

public class GoalsAdapter extends RecyclerView.Adapter<GoalsAdapter.ViewHolder> {
    Context context;
    List<GoalResponse.Goal> goalList;
    private OnClickListener onClickListener;

    public GoalsAdapter(Context context, List<GoalResponse.Goal> goalList) {
        this.context = context;
        this.goalList = goalList;
    }

    /**
     * The listener can be set before or after rows are bound, because each click handler reads
     * this field only when tapped. While it is null, taps do nothing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_goal, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows a one-based number: position 0 shows "1" and position 4 shows "5". Joining with ""
        // makes a String, so setText treats the value as text rather than as a resource id.
        holder.tvGoalNo.setText("" + (position + 1));
        holder.tvGoalName.setText(goalList.get(position).getGoalName());

        Tools.displayImageTask(context, holder.ivGoalImage, goalList.get(position).getGoalImage());

        // Each bind installs a fresh listener on the possibly recycled row. That replaces the one
        // left by the row's previous item, and the handler captures this bind's position.
        holder.rippleSelectGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(position, goalList.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return goalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGoalName)
        TextView tvGoalName;
        @BindView(R.id.ivGoalImage)
        ImageView ivGoalImage;
        @BindView(R.id.tvGoalNo)
        TextView tvGoalNo;
        @BindView(R.id.tvSelect)
        TextView tvSelect;
        @BindView(R.id.rippleSelectGoal)
        MaterialRippleLayout rippleSelectGoal;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public interface OnClickListener{
        /**
         * Receives the tapped row's zero-based position and the goal at that position.
         */
        void onClick(int position, GoalResponse.Goal goal);
    }
}
