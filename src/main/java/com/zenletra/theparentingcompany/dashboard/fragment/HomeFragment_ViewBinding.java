/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up four views by id and
 * stores them in the fragment's fields. It then attaches debounced click listeners to four more
 * views, each forwarding to a matching handler method on the fragment. It keeps its own references
 * to those clickable views so that unbind can detach their listeners later. unbind works once; a
 * second call throws IllegalStateException because the first call has already cleared the target.
 */
package com.zenletra.theparentingcompany.dashboard.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenletra.theparentingcompany.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * These four views are kept only here, not on the fragment, so that unbind can still reach
     * them and remove their listeners.
     */
    private View btnMyTaskView;
    private View llBtnPointsView;
    private View llBtnPenaltyView;
    private View llBtnClaimMoneyView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception that quotes the given description if the id
        // is absent or the view has a different type, so the layout and the fragment fields must
        // stay in step.
        target.rvKids = Utils.findRequiredViewAsType(source, R.id.rvKids, "field 'rvKids'", RecyclerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.llData, "field 'llData'", LinearLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.btnMyTask, "method 'btnMyTask'");
        btnMyTaskView = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap on this button
        // reaches btnMyTask once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnMyTask();
            }
        });
        view = Utils.findRequiredView(source, R.id.llBtnPoints, "method 'llBtnPoints'");
        llBtnPointsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llBtnPoints();
            }
        });
        view = Utils.findRequiredView(source, R.id.llBtnPenalty, "method 'llBtnPenalty'");
        llBtnPenaltyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llBtnPenalty();
            }
        });
        view = Utils.findRequiredView(source, R.id.llBtnClaimMoney, "method 'llBtnClaimMoney'");
        llBtnClaimMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.llBtnClaimMoney();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind is detected here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvKids = null;
        target.viewPager = null;
        target.llData = null;
        target.progress = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture the fragment.
        btnMyTaskView.setOnClickListener(null);
        btnMyTaskView = null;
        llBtnPointsView.setOnClickListener(null);
        llBtnPointsView = null;
        llBtnPenaltyView.setOnClickListener(null);
        llBtnPenaltyView = null;
        llBtnClaimMoneyView.setOnClickListener(null);
        llBtnClaimMoneyView = null;
    }
}
