/*
 * Looks up the three views of a video row by resource id and stores them in the holder's fields.
 * unbind later sets those fields back to null so the holder no longer holds the views.
 */
package com.zenletra.theparentingcompany.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAdapter.ViewHolder target;

  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the id is absent or the view is not of the given class, findRequiredViewAsType throws,
    // and the quoted field name goes into that error message.
    target.llKidClick = Utils.findRequiredViewAsType(source, R.id.llKidClick, "field 'llKidClick'", LinearLayout.class);
    target.ivVideoThumb = Utils.findRequiredViewAsType(source, R.id.ivVideoThumb, "field 'ivVideoThumb'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tvVideoTitle, "field 'tvVideoTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llKidClick = null;
    target.ivVideoThumb = null;
    target.tvVideoTitle = null;
  }
}
