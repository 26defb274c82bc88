/*
 * Looks up the date, title and description TextViews of a right-side history row, stores them on
 * its RightViewHolder, and clears them in unbind. The first unbind nulls the stored target, so a
 * second call throws IllegalStateException.
 */
package com.zenletra.theparentingcompany.dashboard.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class HistoryAdapter$RightViewHolder_ViewBinding implements Unbinder {
    private HistoryAdapter.RightViewHolder target;

    public HistoryAdapter$RightViewHolder_ViewBinding(HistoryAdapter.RightViewHolder target, View source) {
        this.target = target;

        // The ids are the same as in the left row, so both row layouts must define tvDate, tvTitle
        // and tvDescription as TextViews.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryAdapter.RightViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvTitle = null;
        target.tvDescription = null;
    }
}
