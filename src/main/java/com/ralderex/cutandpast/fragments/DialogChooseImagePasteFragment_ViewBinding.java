/*
 * Binder for the dialog: the constructor fills its four view fields from the given root and routes
 * the back and done buttons to clickBack and clickDone. unbind clears those fields and listeners
 * and works only once; a second call throws IllegalStateException.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;
import com.google.android.material.tabs.TabLayout;

public class DialogChooseImagePasteFragment_ViewBinding implements Unbinder {
  private DialogChooseImagePasteFragment target;

  private View viewBtnBack;

  private View viewBtnDone;

  public DialogChooseImagePasteFragment_ViewBinding(DialogChooseImagePasteFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the string names the
    // field in that error.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvYourImage = Utils.findRequiredViewAsType(source, R.id.tvYourImage, "field 'tvYourImage'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.frame_ad = Utils.findRequiredView(source, R.id.frame_ad, "field 'frame_ad'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    viewBtnBack = view;
    // The debouncing listener drops quick repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'clickDone'");
    viewBtnDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDone();
      }
    });
  }

  @Override
  public void unbind() {
    DialogChooseImagePasteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call to unbind fails at the check above.
    this.target = null;

    target.tvTheme = null;
    target.tvYourImage = null;
    target.tabLayout = null;
    target.frame_ad = null;

    // Removing the listeners stops the button views from holding a reference to the dialog.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
