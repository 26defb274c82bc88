/*
 * Shows kids as a selection dialog and reports the choice to a caller. onViewCreated loads the
 * saved KidsResponse from PreferenceManager and puts its kids in a three-column grid adapter. The
 * adapter's click callback updates the Kid flags, the selectedKids list (multi mode) or kidData
 * and isKidSelected (single mode), then asks the adapter to redraw. The Select and Cancel buttons
 * pass the current result to the OnClickListener. If nothing is saved, the grid stays empty and
 * Select can only warn.
 */
package com.zenletra.theparentingcompany.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sdsmdg.tastytoast.TastyToast;
import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.networkManager.responses.KidsResponse;
import com.zenletra.theparentingcompany.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class SelectKidsFragment extends DialogFragment {


    @BindView(R.id.rvKids)
    RecyclerView rvKids;
    /**
     * Chooses the mode: multi mode collects selectedKids, while single mode keeps one kidData
     * guarded by isKidSelected.
     */
    boolean withMultipleSelect = false;
    boolean isKidSelected = false;
    PreferenceManager preferenceManager;
    SelectKidsAdapter selectKidsAdapter;
    KidsResponse kidsResponse;
    List<KidsResponse.Kid> selectedKids;
    KidsResponse.Kid kidData;
    private OnClickListener onClickListener;

    public SelectKidsFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public SelectKidsFragment(boolean withMultipleSelect) {
        this.withMultipleSelect = withMultipleSelect;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Makes the dialog window transparent so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_select_kids, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        preferenceManager = new PreferenceManager(getContext());
        rvKids.setHasFixedSize(true);
        rvKids.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        selectedKids = new ArrayList<>();
        // The kids are stored under the KidsResponse class name as key; a null result means
        // nothing was saved, so no adapter or click handling is set up.
        kidsResponse = preferenceManager.getObject(KidsResponse.class.getName(), KidsResponse.class);
        if (kidsResponse != null) {

            selectKidsAdapter = new SelectKidsAdapter(getContext(), kidsResponse.getKids(), withMultipleSelect);

            rvKids.setAdapter(selectKidsAdapter);
            selectKidsAdapter.setOnClickListener(new SelectKidsAdapter.OnClickListener() {
                @Override
                public void onClick(int position, KidsResponse.Kid kidData, SelectKidsAdapter.ViewHolder viewHolder) {
                    // Inactive kids cannot be toggled; tapping one only shows an error toast.
                    if (kidData.isActive()) {
                        if (!kidData.isKidSelected()) {
                            // Single mode drops any earlier pick and moves lastPosition here. The
                            // next rebind then clears the old kid's flag, because its position no
                            // longer equals lastPosition.
                            if (!withMultipleSelect) {
                                selectedKids.clear();
                                selectKidsAdapter.lastPosition = position;
                                SelectKidsFragment.this.kidData = kidData;
                                isKidSelected = true;

                            } else {

                                if (!selectedKids.contains(kidData)) {
                                    selectedKids.add(kidData);
                                }
                            }
                            kidData.setKidSelected(true);
                        } else {
                            // Deselecting clears isKidSelected in either mode. In single mode
                            // kidData keeps its old value, but tvSelect will not pass it on while
                            // the flag is false.
                            isKidSelected = false;
                            selectedKids.remove(kidData);
                            kidData.setKidSelected(false);
                        }


                        // A full redraw is needed because a single-mode pick also changes the tick
                        // on the previously selected cell, not only the tapped one.
                        selectKidsAdapter.notifyDataSetChanged();
                    } else {

                        TastyToast.makeText(getContext(), "Please first activate kid", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                    }

                }
            });
        }
    }

    @OnClick(R.id.tvCancel)
    void tvCancel() {
        if (onClickListener != null) {
            onClickListener.onCancel(true);
        }
    }

    @OnClick(R.id.tvSelect)
    void tvSelect() {


        // With no listener set, pressing Select does nothing, not even a warning.
        if (onClickListener != null) {

            if (withMultipleSelect) {
                if (selectedKids != null && !selectedKids.isEmpty()) {
                    onClickListener.onMultiSelect(selectedKids);

                } else {
                    TastyToast.makeText(getContext(), "Please select at least 1 kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                }
            } else {

                // Single mode passes on kidData only while isKidSelected holds, so a kid that was
                // picked and then deselected is not sent.
                if (isKidSelected) {
                    onClickListener.onSingleSelect(kidData);

                } else {
                    TastyToast.makeText(getContext(), "Please select at least 1 kid", TastyToast.LENGTH_SHORT, TastyToast.WARNING);

                }

            }
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {

        void onMultiSelect(List<KidsResponse.Kid> kids);

        void onCancel(boolean isClicked);

        void onSingleSelect(KidsResponse.Kid kid);


    }

}
