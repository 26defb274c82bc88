/*
 * Shows a loading screen by inflating fragment_loading; the fragment keeps no state and does
 * nothing else.
 */
package com.zenletra.theparentingcompany.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenletra.theparentingcompany.R;

public class LoadingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(
                R.layout.fragment_loading, container, false);
    }
}
