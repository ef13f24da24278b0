/*
 * Settings screen that logs analytics events for a notification switch and for buttons that open
 * feedback, rating, share-app, store-page and privacy screens. onViewCreated sets the analytics
 * screen name and creates a BackPressed helper. It also sets the switch listener and schedules the
 * back button's listener 1000 ms later. The six menu buttons reach onViewClicked through the click
 * bindings, and it returns early whenever canTouch() is false.
 */
package com.ralderex.cutandpast.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.utils.BackPressed;
import com.ralderex.cutandpast.utils.PhotorSharePreUtils;
import com.ralderex.cutandpast.utils.ShareUtils;
import com.ralderex.dialogutils.DialogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.test.dialognew.DialogLib;
import com.test.dialognew.FeedbackCallback;

import org.jetbrains.annotations.NotNull;

public class SettingFragment extends BaseFragment  {

    @BindView(R.id.Switch)
    Switch switchNotifi;
    @BindView(R.id.btn_back)
    View btnBack;


    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public SettingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Fills switchNotifi and btnBack and attaches the menu click listeners before
        // onViewCreated runs.
        ButterKnife.bind(this, view);


        return view;
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logEvent("Settings_Show");
        try{
        FirebaseAnalytics.getInstance(getContext()).setCurrentScreen(getActivity(), "Settingscreen2", "Settingscreen2");
        }
        catch (Exception e){

        }
        // The BackPressed instance is not stored in a field. It receives the activity, this
        // fragment and the nav controller found from the root view.
        new BackPressed(requireActivity(), SettingFragment.this, Navigation.findNavController(getView()), null);
        // The switch listener logs an on or off event and changes nothing else. No saved state is
        // written or restored for the switch here.
        switchNotifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    logEvent("Settings_Notfication_on");
                } else {
                    logEvent("Settings_Notfication_off");
                }
            }
        });

        // the back button only reacts after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // btnBack gets its listener only when this runs. Taps in the first 1000 ms after the
                // view is created do nothing.
                btnBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pop();
                    }
                });
            }
        }, 1000);

        TextView tvVersion = view.findViewById(R.id.tvVersion);
        // The version label is set to a fixed string in code, replacing whatever the layout holds.
        tvVersion.setText("1.3.1");
    }

    @OnClick({R.id.btn_feedback, R.id.btn_share, R.id.btn_ads, R.id.btn_update, R.id.btn_privacy, R.id.btn_rate})
    public void onViewClicked(View view) {
        // All six buttons share this gate, so when canTouch() is false a tap neither logs nor
        // acts.
        if (!canTouch()) return;
        switch (view.getId()) {
            case R.id.btn_feedback:
                logEvent("Settings_Feedback_clicked");
                DialogLib.Companion.getInstance().showDialogFeedBack(getActivity(), new FeedbackCallback() {
                    @Override
                    public void onFeedback() {

                    }
                });
                break;
            case R.id.btn_rate:
                logEvent("Settings_Rateus_Clicked");
                // Both good and bad ratings store true under the key "aaa" before acting. A good
                // rating opens the store page, and a bad one opens the feedback dialog. Cancel
                // stores nothing.
                DialogUtils.getInstance().showDialogRate(getActivity(), false, new DialogUtils.OnRateListener() {
                    @Override
                    public void onGoodRate() {
                        PhotorSharePreUtils.putBoolean("aaa", true);
                        ShareUtils.openMarket(getContext(), getContext().getPackageName());
                    }

                    @Override
                    public void onBadRate() {
                        PhotorSharePreUtils.putBoolean("aaa", true);
                        DialogUtils.getInstance().showFeedbackDialog(getActivity(), false, getResources().getString(R.string.app_name),null);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.btn_share:
                logEvent("Settings_Shareapp_Clicked");
                DialogUtils.getInstance().showShareAppDialog(getContext());
                break;
            case R.id.btn_ads:
                // This case logs its event and then leaves the switch.
                logEvent("Setting_BtnGift");
                break;
            case R.id.btn_update:
                logEvent("Settings_Checkforupdate_clicked");
                // Opens the store page for this app's own package name, the same call a good
                // rating makes.
                ShareUtils.openMarket(getContext(), getContext().getPackageName());
                break;
            case R.id.btn_privacy:
                logEvent("Setting_BtnPrivacyPolicy");
                // The controller is found from the tapped view, not the activity. This works
                // because the view sits inside the fragment's navigation host.
                Navigation.findNavController(view).navigate(R.id.action_settingFragment_to_policyFragment);
                break;
        }
    }


}
