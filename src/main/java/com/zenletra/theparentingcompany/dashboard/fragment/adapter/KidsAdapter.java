/*
 * Shows kids as circular avatars with names in a RecyclerView, using one of two layouts chosen by
 * the isSelection flag. In selection mode, each kid's own selected flag decides whether its tick
 * is shown. Otherwise only the row at lastPosition can keep its tick, and binding any other row
 * resets that kid's flag to false. An entry with id "0" is drawn as an add-kid placeholder instead
 * of a photo. Row taps go to a listener set by the caller, along with the position, the kid and
 * the holder.
 */
package com.zenletra.theparentingcompany.dashboard.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class KidsAdapter extends RecyclerView.Adapter<KidsAdapter.ViewHolder> {
    Context context;
    public List<KidsResponse.Kid> kidList;
    private OnClickListener onClickListener;
    /**
     * This is the position of the row whose tick may stay visible outside selection mode; -1
     * matches no row. The field is public and is set from outside.
     */
    public int lastPosition = -1;
    boolean isSelection = false;

    public KidsAdapter(Context context, List<KidsResponse.Kid> kidList, boolean isSelection) {
        this.context = context;
        this.kidList = kidList;
        this.isSelection = isSelection;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view;
        if (isSelection) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_kid_selection, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_kid, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Example outside selection mode: with lastPosition 2, binding row 2 keeps that kid's
        // current flag, while binding row 0 clears row 0's flag even if it was true. So among the
        // rows that get bound, only row 2 can show a tick.
        if (!isSelection) {
            if (lastPosition == position) {
                if (kidList.get(position).isKidSelected()) {
                    holder.ivKidSelect.setVisibility(View.VISIBLE);
                    kidList.get(position).setKidSelected(true);
                } else {
                    kidList.get(position).setKidSelected(false);
                    holder.ivKidSelect.setVisibility(View.GONE);
                }
            } else {
                kidList.get(position).setKidSelected(false);
                holder.ivKidSelect.setVisibility(View.GONE);
            }
        } else {

            if (kidList.get(position).isKidSelected()) {
                holder.ivKidSelect.setVisibility(View.VISIBLE);
                kidList.get(position).setKidSelected(true);
            } else {
                kidList.get(position).setKidSelected(false);
                holder.ivKidSelect.setVisibility(View.GONE);
            }
        }
        // Active kids get an 8-unit orange border, except the "0" placeholder, which never gets a
        // border even when it is active.
        if (kidList.get(position).isActive() && !kidList.get(position).getKidId().equalsIgnoreCase("0")) {
            holder.ivKidProfile.setBorderWidth(8);
            holder.ivKidProfile.setBorderColor(ContextCompat.getColor(context, R.color.orange_800));
        } else {
            holder.ivKidProfile.setBorderWidth(0);
        }

        if(isSelection){
            holder.tvKidName.setTextColor( ContextCompat.getColor(context,R.color.colorPrimaryText));
        }else holder.tvKidName.setTextColor( ContextCompat.getColor(context,R.color.colorPrimaryText));

        if (!kidList.get(position).getKidId().equalsIgnoreCase("0")) {
            // The background is cleared because a recycled view may still show the add-kid icon
            // from a placeholder row.
            holder.ivKidProfile.setBackground(null);
            Tools.displayImageUser(context, holder.ivKidProfile, kidList.get(position).getKidProfile());
        } else {
            // Clearing Glide first stops an earlier kid's image load from finishing late in this
            // recycled view and covering the placeholder.
            Glide.with(context).clear(holder.ivKidProfile);
            holder.ivKidProfile.setImageDrawable(null);
            holder.ivKidProfile.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_add_kid));
        }
        holder.tvKidName.setText(kidList.get(position).getKidName());
        holder.llKidClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (onClickListener != null) {
                    onClickListener.onClick(position, kidList.get(position), holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The last list entry is left out in selection mode and when there are more than three entries
        if (isSelection) {
            // For example, in selection mode a list of 4 kids shows rows 0 to 2, so the last entry
            // is never bound.
            return (kidList.size() - 1);

        } else {
            // For example, 5 entries show 4 rows, but 3 entries show all 3, because the cut
            // applies only above three.
            if(kidList.size()>3)
                return (kidList.size() - 1);
             else return kidList.size();


        }
    }

    /**
     * The callback receives the position captured when the row was bound, the kid at that
     * position, and the row's holder.
     */
    public interface OnClickListener {
        void onClick(int position, KidsResponse.Kid kid, ViewHolder holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llKidClick)
        RelativeLayout llKidClick;
        @BindView(R.id.ivKidProfile)
        CircularImageView ivKidProfile;
        @BindView(R.id.ivKidSelect)
        CircularImageView ivKidSelect;
        @BindView(R.id.tvKidName)
        TextView tvKidName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
