/*
 * Inflates the relation page, publishes itself through the static
 * Delegate.relationShipWithKidFragment once bound, and fills its spinner with the relation
 * choices.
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

/**
 * Offers the relations from R.array.relationship; its first item is a prompt, which
 * AddKidActivity rejects.
 */
public class RelationShipWithKidFragment extends Fragment {

    @BindView(R.id.spinnerRelationship)
    public Spinner spinnerRelationship;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_relationship_with_kid, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered after binding so the spinner field is already set when another screen reads
        // it through Delegate.
        Delegate.relationShipWithKidFragment = this;
        // getContext is non-null here because the view is being created for an attached fragment;
        // requireNonNull throws otherwise. The item layout is the same one the standard spinner
        // uses.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(Objects.requireNonNull(getContext()),
                R.array.relationship, R.layout.item_view_spinner_school_standard);
        spinnerRelationship.setAdapter(adapter);
    }
}
