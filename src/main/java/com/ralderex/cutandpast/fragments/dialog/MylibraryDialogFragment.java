/*
 * Builds its grid in code and fills it asynchronously. The adapter starts over an empty
 * mPathImages, and the image loader then scans getFolder(). Its result is filtered through
 * isListed, sorted and handed to the adapter in one notify. Subclasses change what is shown only
 * by overriding these two protected hooks.
 */
package com.ralderex.cutandpast.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralderex.cutandpast.AppConstant;
import com.ralderex.cutandpast.adapters.AdapterCutted;
import com.ralderex.cutandpast.utils.FileUtils;
import com.ralderex.cutandpast.utils.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the saved works, newest first. Tapping one hands its path to the listener and closes
 * the dialog.
 */
public class MylibraryDialogFragment extends DialogFragment {
    private final List<String> mPathImages = new ArrayList<>();
    /**
     * Must be set before any image is tapped, because onClickImage calls it without a check.
     */
    private Listener listener;

    public interface Listener {
        void onChooseImage(String path);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The folder whose images (and those of its subfolders) are listed.
     */
    protected String getFolder() {
        return AppConstant.MAIN_PATH;
    }

    /**
     * The works leave out the saved cuts, which live in a subfolder of MAIN_PATH.
     */
    protected boolean isListed(String path) {
        // Any path that starts with MYLIBCUT_PATH is dropped, which means every file inside that
        // folder.
        return !path.startsWith(AppConstant.MYLIBCUT_PATH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(requireContext());
        // Three columns, the same width as the My Work screen.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        AdapterCutted adapter = new AdapterCutted(getContext(), mPathImages);
        adapter.setListener(new AdapterCutted.addItemClick() {
            @Override
            public void onCallback() {

            }

            @Override
            public void onClickImage(String path) {
                // The listener gets the path before the dialog is dismissed.
                listener.onChooseImage(path);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        // The grid stays empty until onCompleted runs. onFailure changes nothing, so it also stays
        // empty after a failed load.
        LoadImageUtils.getInstance(getContext()).setTypeLoad(LoadImageUtils.TypeLoad.FORDER).addOnLoadImageListener(new LoadImageUtils.OnLoadImageListener() {
            @Override
            public void onCompleted(List<String> imagePaths) {
                // The list is cleared so that a second delivery replaces the items instead of
                // adding to them.
                mPathImages.clear();
                for (String path : imagePaths) {
                    if (isListed(path)) {
                        mPathImages.add(path);
                    }
                }
                // The list is sorted after filtering, and the adapter is notified once the list is
                // final.
                FileUtils.sortByLastModified(mPathImages);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {

            }
        }).load(getFolder(), true);
        return recyclerView;
    }
}
