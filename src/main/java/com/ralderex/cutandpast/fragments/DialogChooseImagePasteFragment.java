/*
 * Dialog that has the user pick a background image in one of two child fragments and then opens
 * the paste screen with it. The isYourImageTab argument decides the layout: when it is set, only
 * the your-image child is shown and the background tab is removed. Otherwise the background child
 * shows first, and both the tab layout and the two text tabs swap children on demand. Every child
 * is built with a lambda that writes into mPathBackground, and clickDone sends that path as url,
 * plus any pathImage argument.
 */
package com.ralderex.cutandpast.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.callback.OnChooseImageListener;
import com.google.android.material.tabs.TabLayout;

/**
 * Dialog with a background tab and a your-image tab. Both children report the chosen path into
 * mPathBackground, and Done requires that path. Children the system recreates report through
 * onBackgroundChoosed.
 */
public class DialogChooseImagePasteFragment extends DialogFragment implements OnChooseImageListener {
    /**
     * Image path from the arguments, forwarded to the paste screen as it is.
     */
    private String mPathImage;
    /**
     * The background path chosen last in any child. Null or empty means nothing has been chosen
     * yet, and Done refuses to continue.
     */
    private String mPathBackground;
    private BackgroundFragment backgroundFragment;
    private YourImageFragment yourImageFragment;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tvTheme)
    TextView tvTheme;
    @BindView(R.id.tvYourImage)
    TextView tvYourImage;
    @BindView(R.id.frame_ad)
    View frame_ad;
    /**
     * True when the arguments ask for the your-image tab only.
     */
    boolean isYourImageTab = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_image_paste, container, false);
        // Binding has to happen before any of the bound views below are used.
        ButterKnife.bind(this, view);
        frame_ad.setVisibility(View.GONE);
        // Reset before the arguments are read, so a missing bundle falls back to the background
        // tab layout.
        isYourImageTab = false;
        if (getArguments() != null) {
            isYourImageTab = getArguments().getBoolean("isYourImageTab");
            mPathImage = getArguments().getString("pathImage");
        }
        // The background child is built on both paths, each time with the current mPathBackground,
        // so backgroundFragment is never null afterwards.
        backgroundFragment = BackgroundFragment.newInstance(mPathBackground, path -> {
                this.mPathBackground = path;
        });
        if (isYourImageTab) {
            // Tab 1 is selected before tab 0 is removed, leaving the your-image tab as the
            // selected and only tab.
            tabLayout.getTabAt(1).select();
            yourImageFragment = YourImageFragment.newInstance(mPathBackground, path -> {
                this.mPathBackground = path;
            });

            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, yourImageFragment)
                    .commit();
            tabLayout.removeTabAt(0);
        } else {
            // The background tab shows first; a restored dialog keeps the child it had.
            if (savedInstanceState == null) {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, backgroundFragment)
                        .commit();
            }
            // Only the two-tab layout gets this listener. Position 0 puts a new background child
            // in the container and any other position puts a new your-image child there.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0){
                        // Each selection builds a new child, so only mPathBackground carries the
                        // choice across tab switches.
                        backgroundFragment = BackgroundFragment.newInstance(mPathBackground, path -> {
                            DialogChooseImagePasteFragment.this.mPathBackground = path;
                        });
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, backgroundFragment)
                                .commit();
                    }else{
                        yourImageFragment = YourImageFragment.newInstance(mPathBackground, path -> {
                            DialogChooseImagePasteFragment.this.mPathBackground = path;
                        });
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, yourImageFragment)
                                .commit();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        return view;
    }

    @Override
    public void onResume() {
        Log.d("AppLog", "on resume");
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        event();
    }

    /**
     * The text tabs do the same swap as the tab layout and also flip their backgrounds so the
     * tapped one shows as chosen.
     */
    private void event() {
        tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTheme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosebg_choose));
                tvYourImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosebg_nochoose));
                backgroundFragment = BackgroundFragment.newInstance(mPathBackground, path -> {
                    DialogChooseImagePasteFragment.this.mPathBackground = path;
                });
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, backgroundFragment)
                        .commit();
            }
        });
        tvYourImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvYourImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosebg_choose));
                tvTheme.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_choosebg_nochoose));
                yourImageFragment = YourImageFragment.newInstance(mPathBackground, path -> {
                    DialogChooseImagePasteFragment.this.mPathBackground = path;
                });
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, yourImageFragment)
                        .commit();
            }
        });
    }

    @Override
    public void onBackgroundChoosed(String path) {
        mPathBackground = path;
    }

    @OnClick(R.id.btn_done)
    void clickDone() {
        Bundle bundle = new Bundle();
        // A null or empty path counts as no choice: a toast is shown and nothing navigates.
        if (mPathBackground != null && !mPathBackground.isEmpty()){
            bundle.putString("url", mPathBackground);
        }else{
            Toast.makeText(getContext(), R.string.please_choose_background, Toast.LENGTH_LONG).show();
            return;
        }
        if (mPathImage != null) {
            bundle.putString("pathImage", mPathImage);
        }
        // The controller comes from the activity's nav_host_fragment rather than from this
        // dialog's own view.
        Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.action_chooseImagePasteFragment_to_pasteFragment, bundle);
    }

    @OnClick(R.id.btn_back)
    void clickBack() {
    }

}
