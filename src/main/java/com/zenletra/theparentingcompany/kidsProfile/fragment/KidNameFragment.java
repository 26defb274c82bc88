/*
 * Inflates the name page and, once its views are bound, publishes itself through the static
 * Delegate.kidNameFragment.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.utils.Delegate;

/**
 * First wizard page: the kid's name, read by AddKidActivity from etKidName.
 */
public class KidNameFragment extends Fragment {

    @BindView(R.id.etKidName)
    public EditText etKidName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kid_name, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Set only after binding, so whoever finds this fragment in Delegate also finds etKidName
        // set; each new view replaces the earlier reference.
        Delegate.kidNameFragment = this;
    }
}
