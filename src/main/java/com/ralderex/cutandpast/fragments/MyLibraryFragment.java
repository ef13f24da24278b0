/*
 * Lists the files directly inside AppConstant.MAIN_PATH as a three-column grid and opens the share
 * screen for the tapped one. onViewCreated first fills mPaths through loadWorks and then builds
 * the adapter, the click handler and the span lookup over that one list, so a position means the
 * same file in all three.
 */
package com.ralderex.cutandpast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.adapters.ImageChooseAdapterWithEmptyLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My Work: the images saved under AppConstant.MAIN_PATH, newest first. A tap opens the share
 * screen for that image; with none saved the empty layout offers to make one.
 */
public class MyLibraryFragment extends BaseFragment {
    private static final int SPAN = 3;
    /**
     * This list is kept in a field, so it lives longer than any one view of the fragment. Each
     * view is given it again once loadWorks has refilled it.
     */
    private final List<String> mPaths = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_library, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBackEvent(null);
        view.findViewById(R.id.btn_back).setOnClickListener(v -> pop());

        // The list is filled before the adapter is built and attached, so the first layout already
        // has every item.
        loadWorks();
        ImageChooseAdapterWithEmptyLayout adapter = new ImageChooseAdapterWithEmptyLayout(getContext(), mPaths);
        adapter.addOnClickItemListener(position -> {
            // A tap does nothing while canTouch() is false.
            if (!canTouch()) return;
            Bundle bundle = new Bundle();
            // The position indexes mPaths, the same list the adapter draws from. Paste is false
            // for images opened from here.
            bundle.putString("pathImage", mPaths.get(position));
            bundle.putBoolean("paste", false);
            Navigation.findNavController(view).navigate(R.id.shareFragment, bundle);
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN);
        // the empty layout takes the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With no files, the one cell spans all 3 columns. With 5 files, each cell spans
                // 1, which gives one row of 3 and one row of 2.
                return mPaths.isEmpty() ? SPAN : 1;
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The files directly under MAIN_PATH (its folders, such as the saved cuts, are left out).
     */
    private void loadWorks() {
        // The list is cleared first because it outlives the view. When the view is created again,
        // it must not hold the paths twice.
        mPaths.clear();
        // The File::isFile filter leaves out folders. listFiles returns null when MAIN_PATH is
        // missing or not a directory; the list then stays empty.
        File[] files = new File(AppConstant.MAIN_PATH).listFiles(File::isFile);
        if (files == null) {
            return;
        }
        // The arguments are compared in swapped order, so the order is descending: a file modified
        // at 2000 ms comes before one at 1000 ms. Files with equal times keep their listed order.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            mPaths.add(file.getAbsolutePath());
        }
    }
}
