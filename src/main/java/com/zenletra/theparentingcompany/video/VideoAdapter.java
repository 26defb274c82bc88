/*
 * Shows a list of videos as rows, each with a thumbnail found from the video's YouTube id and its
 * title. The adapter keeps the list reference it was given and reads it on each bind and count. A
 * tap on a row goes to the listener set through setOnClickListener, along with that row's position
 * and video.
 */
package com.zenletra.theparentingcompany.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.VideoResponse;
import com.zenletra.theparentingcompany.utils.Tools;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    List<VideoResponse.Video> videoList;
    Context context;
    /**
     * Stays null until setOnClickListener is called, and until then taps do nothing.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(int position, VideoResponse.Video video);
    }


    public VideoAdapter(Context context, List<VideoResponse.Video> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Puts the video id between a fixed prefix and the max-resolution image name to form the
        // thumbnail address, and Tools then loads it into the row's ImageView.
        String url = "https://img.youtube.com/vi/" + videoList.get(position).getYoutubeVideoId() + "/maxresdefault.jpg";
        Tools.displayImageTask(context, holder.ivVideoThumb, url);
        holder.tvVideoTitle.setText(videoList.get(position).getVideoTitle());

        holder.llKidClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, so a listener set after the row was
                // bound still receives it.
                if (onClickListener != null)
                    onClickListener.onClick(position, videoList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return videoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llKidClick)
        LinearLayout llKidClick;
        @BindView(R.id.ivVideoThumb)
        ImageView ivVideoThumb;
        @BindView(R.id.tvVideoTitle)
        TextView tvVideoTitle;


        public ViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
