/*
 * Inflates the policy layout. Its only behaviour is back handling: getBackEvent(null) is called
 * first, as in MyLibraryFragment, and btn_back pops the screen.
 */
package com.ralderex.cutandpast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralderex.cutandpast.R;

/**
 * The privacy policy text, opened from Settings. Back returns there.
 */
public class PolicyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves it to the fragment to add the view to container.
        return inflater.inflate(R.layout.fragment_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBackEvent(null);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> pop());
    }
}
