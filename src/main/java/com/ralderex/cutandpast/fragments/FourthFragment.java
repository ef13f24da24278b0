/*
 * Shows a fixed page by inflating fragment_fourth, without reading any arguments or keeping any
 * state. Its public no-argument constructor lets the system recreate it.
 */
package com.ralderex.cutandpast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ralderex.cutandpast.R;

public class FourthFragment extends Fragment {

    public FourthFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment system.
        return inflater.inflate(R.layout.fragment_fourth, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView img = view.findViewById(R.id.img);
    }
}
