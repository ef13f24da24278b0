/*
 * Shows a five-page intro slideshow built on AppIntro and closes itself when the user skips or
 * finishes; slides appear in the order onCreate adds them.
 */
package com.ralderex.cutandpast.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.ralderex.cutandpast.fragments.FifthFragment;
import com.ralderex.cutandpast.fragments.FirstFragment;
import com.ralderex.cutandpast.fragments.FourthFragment;
import com.ralderex.cutandpast.fragments.SecondFragment;
import com.ralderex.cutandpast.fragments.ThirdFragment;

public class IntroActivity extends AppIntro {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new FirstFragment());
        addSlide(new SecondFragment());
        addSlide(new ThirdFragment());
        addSlide(new FourthFragment());
        addSlide(new FifthFragment());
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // Skip and Done both just finish this activity after the library's own handling; nothing
        // is recorded here, so launching it again shows the slides again.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        finish();

    }
}
