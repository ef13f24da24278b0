/*
 * Shows a four-column grid of background images loaded from assets and reports the tapped image's
 * path to a listener. The view is built first, then an adapter over an empty list, and then one
 * asset load is started for each category in LoadImageUtils.listTypeBackground. Each completed
 * load appends its paths to the shared list, and the previously selected path is highlighted again
 * wherever it now sits. Taps log an analytics event with the grid position before the listener
 * receives the path at that position.
 */
package com.ralderex.cutandpast.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.activities.MainActivity;
import com.ralderex.cutandpast.adapters.ImageChooseAdapter;
import com.ralderex.cutandpast.callback.OnChooseImageListener;
import com.ralderex.cutandpast.utils.LoadImageUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends Fragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;

    private RecyclerView.LayoutManager mLayoutManager;
    private ImageChooseAdapter mAdaper;
    private List<String> mPathBgList;

    /**
     * Taken from newInstance, or else from the parent fragment when onCreateView finds it unset.
     */
    private OnChooseImageListener mOnChooseBackgroundListener;
    private String mSelectedBgPath;

    /**
     * Listener and selected path are plain fields, not arguments, so an instance the system
     * recreates with the no-arg constructor has neither; it then reports to its parent fragment.
     */
    public static BackgroundFragment newInstance(String selectedImagePath, OnChooseImageListener onChooseBackgroundListener) {
        BackgroundFragment fragment = new BackgroundFragment();
        fragment.mOnChooseBackgroundListener = onChooseBackgroundListener;
        fragment.mSelectedBgPath = selectedImagePath;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_background, container, false);
        ButterKnife.bind(this, v);
        // The cast requires the parent fragment to implement OnChooseImageListener, or a
        // ClassCastException is thrown here.
        if (mOnChooseBackgroundListener == null) mOnChooseBackgroundListener = (OnChooseImageListener) getParentFragment();
        mPathBgList = new ArrayList<>();

        // The adapter shares mPathBgList, so appending to the list and calling
        // notifyDataSetChanged is enough to refresh the grid.
        mAdaper = new ImageChooseAdapter(getContext(), mPathBgList);
        mAdaper.addOnClickItemListener((pos) -> {
            logEvent("Choosebg_Themes_"+ pos +"_Clicked");
            // Uses pos to index the same list the adapter shows, so the path matches the tapped
            // cell.
            mOnChooseBackgroundListener.onBackgroundChoosed(mPathBgList.get(pos));
        });
        rcv.setAdapter(mAdaper);
        rcv.setLayoutManager(new GridLayoutManager(getContext(), 4));

        synchronized (mPathBgList) {
            mPathBgList.clear();
            // One listener per category, so the list grows in the order the callbacks arrive, not
            // necessarily in category order.
            for (String cate : LoadImageUtils.listTypeBackground) {
                LoadImageUtils.getInstance(getContext()).setTypeLoad(LoadImageUtils.TypeLoad.ASSETS).addOnLoadImageListener(new LoadImageUtils.OnLoadImageListener() {
                    @Override
                    public void onCompleted(List<String> paths) {
                        mPathBgList.addAll(paths);
                        // Recomputed after each batch because the selected path may arrive in a
                        // later category. indexOf gives -1 while it is absent, for example when
                        // the first category's paths do not contain it.
                        mAdaper.setSelectedItem(mPathBgList.indexOf(mSelectedBgPath));
                        mAdaper.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure() {

                    }
                }).load(cate);

            }
        }
        return v;
    }

    void logEvent(String event) {
        // Reassigns the shared static analytics field on each call before logging, with an empty
        // parameter bundle.
        MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        MainActivity.firebaseAnalytics.logEvent(event, new Bundle());
    }
}
