/*
 * Shows a two-option gender chooser: tapping either option calls setBoy() or setGirl(), which dim
 * the other option to half opacity and record the choice in gender. The fragment registers itself
 * in Delegate once its views are bound, so other code can read gender or call the setters. Those
 * setters must not run before onViewCreated, because both layouts are null until then.
 */
package com.zenletra.theparentingcompany.kidsProfile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenletra.theparentingcompany.R;
import com.zenletra.theparentingcompany.utils.Delegate;

public class KidGenderFragment extends Fragment {

    @BindView(R.id.llGenderBoy)
    LinearLayout llGenderBoy;
    @BindView(R.id.llGenderGirl)
    LinearLayout llGenderGirl;
    @BindView(R.id.tvGenderName)
    public TextView tvGenderName;
    /**
     * Empty until an option is picked, then exactly "Boy" or "Girl".
     */
    public String gender = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kid_gender, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before registration so anything reaching this fragment through Delegate
        // finds its views already set.
        ButterKnife.bind(this, view);
        Delegate.kidGenderFragment = this;
    }

    @OnClick(R.id.llGenderBoy)
    void llGenderBoy() {
        setBoy();
    }

    public void setBoy() {
        llGenderBoy.setAlpha(1f);
        llGenderGirl.setAlpha(0.5f);
        gender = "Boy";
    }

    @OnClick(R.id.llGenderGirl)
    void llGenderGirl() {
        setGirl();
    }

    public void setGirl() {
        llGenderBoy.setAlpha(0.5f);
        llGenderGirl.setAlpha(1f);
        gender = "Girl";
    }
}
