/*
 * Connects the fragment's views and click handlers. The constructor looks up each required view by
 * id and stores it in the fragment's fields, then routes btn_back and btn_done to clickBack and
 * clickDone through debouncing listeners. unbind reverses this by clearing those fields and
 * listeners.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class ChooseImagePasteFragment_ViewBinding implements Unbinder {
  private ChooseImagePasteFragment target;

  /**
   * The button views are kept so that unbind can remove their click listeners.
   */
  private View viewBtnBack;

  private View viewBtnDone;

  @UiThread
  public ChooseImagePasteFragment_ViewBinding(final ChooseImagePasteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // description string names the field in that error.
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvYourImage = Utils.findRequiredViewAsType(source, R.id.tvYourImage, "field 'tvYourImage'", TextView.class);
    target.recyclerviewCategory = Utils.findRequiredViewAsType(source, R.id.recyclerviewCategory, "field 'recyclerviewCategory'", RecyclerView.class);
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'viewPager2'", ViewPager2.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
    viewBtnBack = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach doClick.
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

  /**
   * Nulls the target first, so a second call throws IllegalStateException. It then clears the
   * bound fields and listeners so that the views no longer reach the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseImagePasteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTheme = null;
    target.tvYourImage = null;
    target.recyclerviewCategory = null;
    target.viewPager2 = null;
    target.adsView = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;
  }
}
