package com.zenletra.theparentingcompany.points.fragment;

import com.zenletra.theparentingcompany.penalty.fragment.PenaltyFragment;

/**
 Screen Name-> PointsFragment
 The penalty screen's list of the active kid's assigned tasks (same layout and adapter), where the
 dialog awards a task's points (is_point_penalty "0") instead of taking its penalty
 */
public class PointsFragment extends PenaltyFragment {

    public PointsFragment() {
        isPoints = true;
    }
}
