/*
 * Looks up a kid row's clickable container, profile image, selection tick image and name text, and
 * stores them on KidsAdapter's ViewHolder. unbind sets them back to null, and because the first
 * call clears the target, a second call throws IllegalStateException.
 */
package com.zenletra.theparentingcompany.dashboard.fragment.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.zenletra.theparentingcompany.R;

public class KidsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KidsAdapter.ViewHolder target;

    public KidsAdapter$ViewHolder_ViewBinding(KidsAdapter.ViewHolder target, View source) {
        this.target = target;

        // These are required lookups, so both kid row layouts the adapter inflates must contain
        // all four ids with these view types.
        target.llKidClick = Utils.findRequiredViewAsType(source, R.id.llKidClick, "field 'llKidClick'", RelativeLayout.class);
        target.ivKidProfile = Utils.findRequiredViewAsType(source, R.id.ivKidProfile, "field 'ivKidProfile'", CircularImageView.class);
        target.ivKidSelect = Utils.findRequiredViewAsType(source, R.id.ivKidSelect, "field 'ivKidSelect'", CircularImageView.class);
        target.tvKidName = Utils.findRequiredViewAsType(source, R.id.tvKidName, "field 'tvKidName'", TextView.class);
    }

    @Override
    public void unbind() {
        KidsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llKidClick = null;
        target.ivKidProfile = null;
        target.ivKidSelect = null;
        target.tvKidName = null;
    }
}
