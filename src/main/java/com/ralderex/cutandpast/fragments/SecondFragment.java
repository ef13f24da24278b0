/*
 * Inflates fragment_second and looks up its image view; nothing is loaded into that view or kept
 * after onViewCreated, so the layout appears as declared.
 */
package com.ralderex.cutandpast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralderex.cutandpast.R;

import org.jetbrains.annotations.NotNull;

public class SecondFragment extends Fragment {
    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public SecondFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, container, false);
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The looked-up view is held only in this local variable.
        ImageView imageView = view.findViewById(R.id.img);

    }
}
