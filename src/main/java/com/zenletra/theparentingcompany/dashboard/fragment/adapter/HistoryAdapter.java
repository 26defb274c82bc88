/*
 * Shows a list of history entries in a RecyclerView using two row styles. getItemViewType reads
 * each entry's view side: "1" gives a right-hand row and anything else gives a left-hand row.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the same three texts
 * in whichever holder it receives. updateData replaces the whole list and requests a full rebind.
 */
package com.zenletra.theparentingcompany.dashboard.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.HistoryResponse;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    public List<HistoryResponse.History> histories;
    /**
     * This is the type code for right-hand rows; every other entry gets type 0 and a left-hand
     * row.
     */
    private final int VIEW_ITEM = 1;

    public HistoryAdapter(Context context, List<HistoryResponse.History> histories) {
        this.context = context;
        this.histories = histories;
    }

    public void updateData(List<HistoryResponse.History> histories) {
        this.histories = histories;
        // The old and new lists are not compared, so every visible row is rebound from the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder;
        // For example, an entry with view side "1" gets type 1 and the right layout, while "0" or
        // "2" gets type 0 and the left layout.
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_history_right, parent, false);
            mViewHolder = new RightViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_history_left, parent, false);
            mViewHolder = new LeftViewHolder(view);

        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class instead of reading the view side again; the result
        // matches because the holder was created for this position's type.
        if (holder instanceof RightViewHolder) {
            RightViewHolder rightViewHolder = (RightViewHolder) holder;
            rightViewHolder.tvDate.setText((this.histories.get(position).getHistoryDate()));
            rightViewHolder.tvTitle.setText((this.histories.get(position).getHistoryTitle()));
            rightViewHolder.tvDescription.setText(this.histories.get(position).getHistoryDescription());
        } else {
            LeftViewHolder leftViewHolder = (LeftViewHolder) holder;
            leftViewHolder.tvDate.setText((this.histories.get(position).getHistoryDate()));
            leftViewHolder.tvTitle.setText((this.histories.get(position).getHistoryTitle()));
            leftViewHolder.tvDescription.setText(this.histories.get(position).getHistoryDescription());
        }
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check here and in the other methods, so it must not be
        // null.
        return histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, and an entry with a null view side would throw here.
        if (histories.get(position).getViewSide().equalsIgnoreCase("1")) {
            return VIEW_ITEM;
        } else {
            return 0;
        }
    }

    public static class RightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public RightViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public static class LeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public LeftViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
