/*
 * Shows the activity_test layout and has no behaviour of its own beyond that.
 */
package com.ralderex.cutandpast.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralderex.cutandpast.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
