/*
 * Screen for eraser brush settings: when its view is created, both seek bars report to this
 * fragment and the back label calls navigateUp. Each progress change is written as text into the
 * label beside the bar that moved.
 */
package com.ralderex.cutandpast.fragments.easer;

import android.view.View;
import android.widget.SeekBar;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.base.BaseFragment;
import com.ralderex.cutandpast.databinding.FragEaserBinding;

public class EaserFragment extends BaseFragment<FragEaserBinding, EaserViewModel> implements SeekBar.OnSeekBarChangeListener {

    @Override
    public Class<EaserViewModel> getViewmodel() {
        return EaserViewModel.class;
    }

    @Override
    public void setBindingViewmodel() {
        binding.setViewmodel(viewmodel);
    }

    @Override
    public void ViewCreated() {
        event();
    }

    private void event() {
        binding.seekBarSize.setOnSeekBarChangeListener(this);
        binding.seekBarHardness.setOnSeekBarChangeListener(this);
        binding.tvBackPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getController().navigateUp();
            }
        });

    }

    @Override
    public int getLayoutID() {
        return R.layout.frag_easer;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One listener serves both bars, so the bar's id picks which label to update; fromUser is
        // ignored, so progress set from code also refreshes the text.
        switch (seekBar.getId()) {
            case R.id.seekBarSize:
                // Concatenating with an empty string turns the int into text, e.g. 42 becomes
                // "42".
                binding.tvNumberSizeBrush.setText(progress + "");
                break;
            case R.id.seekBarHardness:
                binding.tvNumberSizeHardness.setText(progress + "");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
