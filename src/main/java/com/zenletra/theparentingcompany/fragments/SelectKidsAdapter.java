/*
 * Shows kids as selectable grid cells with a name, a profile image and a tick. Selection lives on
 * each Kid through isKidSelected, and the owning fragment changes those flags in its click
 * callback. After each change the fragment calls notifyDataSetChanged, and onBindViewHolder
 * redraws every tick from the flags. In single-selection mode the public lastPosition field, set
 * by the fragment, decides which one cell may keep its tick. Clicks go only to the OnClickListener
 * passed to setOnClickListener.
 */
package com.zenletra.theparentingcompany.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;

public class SelectKidsAdapter extends RecyclerView.Adapter<SelectKidsAdapter.ViewHolder> {


    /**
     * Position of the single selected cell in single-selection mode; -1 matches no position, so at
     * first no tick shows.
     */
    public int lastPosition = -1;
    public List<KidsResponse.Kid> kidList;
    private OnClickListener onClickListener;
    Context context;
    boolean isMultiSelection = false;

    public SelectKidsAdapter(Context context, List<KidsResponse.Kid> kidList, boolean isMultiSelection) {
        this.context = context;

        this.kidList = kidList;
        this.isMultiSelection = isMultiSelection;

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_kid_selection, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // Single mode shows a tick only when the cell is at lastPosition and its kid is still
        // flagged; any other kid's flag is cleared here. For example, with kid 0 flagged and
        // lastPosition moved to 2, rebinding position 0 clears kid 0, so at most one stays
        // selected.
        if (!isMultiSelection) {

            if (lastPosition != position || !kidList.get(position).isKidSelected()) {
                kidList.get(position).setKidSelected(false);
                holder.ivKidSelect.setVisibility(View.GONE);

            } else {

                holder.ivKidSelect.setVisibility(View.VISIBLE);
                kidList.get(position).setKidSelected(true);
            }
        } else {
            // Multi mode mirrors each kid's own flag with no limit on how many show a tick.
            if (kidList.get(position).isKidSelected()) {

                holder.ivKidSelect.setVisibility(View.VISIBLE);
                kidList.get(position).setKidSelected(true);

            } else {
                kidList.get(position).setKidSelected(false);

                holder.ivKidSelect.setVisibility(View.GONE);
            }
        }

        holder.tvKidName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryText));

        // A kid id of "0" is drawn with the ic_add_kid background and no photo. The pending Glide
        // load is cleared so that a recycled holder does not later show the photo of the kid it
        // displayed before.
        if (!kidList.get(position).getKidId().equalsIgnoreCase("0")) {
            holder.ivKidProfile.setBackground(null);
            Tools.displayImageUser(context, holder.ivKidProfile, kidList.get(position).getKidProfile());

        } else {
            Glide.with(context).clear(holder.ivKidProfile);
            holder.ivKidProfile.setImageDrawable(null);
            holder.ivKidProfile.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_add_kid));

        }
        holder.tvKidName.setText(kidList.get(position).getKidName());

        // The listener captures the position passed to this bind. That stays right because every
        // selection change triggers a full rebind through notifyDataSetChanged.
        holder.llKidClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(position, kidList.get(position), holder);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return kidList.size() - 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivKidProfile)
        CircularImageView ivKidProfile;

        @BindView(R.id.ivKidSelect)
        CircularImageView ivKidSelect;

        @BindView(R.id.tvKidName)
        TextView tvKidName;

        @BindView(R.id.llKidClick)
        RelativeLayout llKidClick;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClickListener {
        void onClick(int position, KidsResponse.Kid kidData, ViewHolder viewHolder);
    }
}
