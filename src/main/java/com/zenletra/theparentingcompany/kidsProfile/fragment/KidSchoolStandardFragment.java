/*
 * Presents a spinner of school standards. After the view is bound, the fragment registers itself
 * in Delegate and then fills the spinner from the standards string array using a custom item
 * layout. Other code reads the selection through the public spinner field, which is set only once
 * onViewCreated has run.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.utils.Delegate;

import java.util.Objects;

public class KidSchoolStandardFragment extends Fragment {

    @BindView(R.id.spinnerStandard)
    public Spinner spinnerStandard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kid_school_id, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Delegate.kidSchoolStandardFragment = this;
        // requireNonNull fails at once if the fragment has no context; the adapter lists the
        // array's entries in resource order.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Objects.requireNonNull(getContext()),
                R.array.standards, R.layout.item_view_spinner_school_standard);
        spinnerStandard.setAdapter(adapter);
    }
}
