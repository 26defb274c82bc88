/*
 * Lists goals assigned to kids, each row showing goal name, kid name, amount, goal image and kid
 * photo, and reports a tap on a row's delete area to a listener. Rows are inflated in
 * onCreateViewHolder, their views are bound by the ViewHolder through ButterKnife, and
 * onBindViewHolder fills them from goalList by position. The adapter deletes nothing itself; the
 * listener decides what a delete tap does.
 */
package com.zenletra.theparentingcompany.goal.adapter;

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
import com.zenletra.theparentingcompany.networkManager.responses.KidGoalResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;

public class KidGoalsAdapter extends RecyclerView.Adapter<KidGoalsAdapter.ViewHolder> {
    Context context;
    List<KidGoalResponse.KidGoal> goalList;
    private OnClickListener onClickListener;

    public KidGoalsAdapter(Context context, List<KidGoalResponse.KidGoal> goalList) {
        this.context = context;
        this.goalList = goalList;
    }
    /**
     * The listener can be replaced at any time, since each delete handler reads this field on tap.
     * While it is null, delete taps are ignored.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_my_goal, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The goal name is wrapped in parentheses, so "Reading" is shown as "(Reading)".
        holder.tvGoalName.setText("(" + goalList.get(position).getGoalName() + ")");
        holder.tvKidName.setText(goalList.get(position).getKidName());
        // The amount is followed by a line break and a label, so an amount of 500 shows "500" on
        // one line and "Amount" below it.
        holder.tvGoalAmount.setText(goalList.get(position).getGoalAmount()+"\nAmount");
        Tools.displayImageTask(context, holder.ivGoalImage, goalList.get(position).getGoalImage());
        // The kid's photo goes through displayImageUser, while the goal picture above goes through
        // displayImageTask.
        Tools.displayImageUser(context, holder.ivKidProfile, goalList.get(position).getKidProfile());

        // Only the ripple wrapper gets a click handler. It is replaced on every bind and captures
        // this bind's position and goal.
        holder.rippleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onDelete(position,goalList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size sets the row count.
        return goalList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvGoalName)
        TextView tvGoalName;
        @BindView(R.id.ivGoalImage)
        ImageView ivGoalImage;
        @BindView(R.id.ivKidProfile)
        CircularImageView ivKidProfile;
        @BindView(R.id.tvKidName)
        TextView tvKidName;
        @BindView(R.id.tvGoalAmount)
        TextView tvGoalAmount;
        @BindView(R.id.llDelete)
        LinearLayout llDelete;
        @BindView(R.id.rippleDelete)
        MaterialRippleLayout rippleDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnClickListener{
        /**
         * Receives the position and the kid goal of the row whose delete area was tapped.
         */
        void onDelete(int position,KidGoalResponse.KidGoal kidGoal);
    }
}
