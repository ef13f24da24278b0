/*
 * Connects the home layout's views to HomeFragment. The constructor looks up each required view,
 * stores it in the fragment field it backs, and routes clicks on six buttons to onViewClicked
 * through debouncing listeners. It also keeps private copies of every clickable view so unbind can
 * detach those listeners later, including buttons the fragment has no field for. unbind must run
 * at most once.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats null as the already-unbound marker.
   */
  private HomeFragment target;

  private View viewBtnCut;

  private View viewBtnSaved;

  private View viewBtnPast;

  /**
   * btn_ads, btn_setting and btn_cut_2 are held only here, since the fragment has no fields for
   * them.
   */
  private View viewBtnAds;

  private View viewBtnSetting;

  private View viewBtnCut2;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source and puts the description string in
    // its message, so a layout missing any of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_cut, "field 'btnCut' and method 'onViewClicked'");
    target.btnCut = view;
    viewBtnCut = view;
    // Forwards to onViewClicked. For btn_cut, btn_saved and btn_past, HomeFragment.onViewCreated
    // replaces this listener with its own after binding.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saved, "field 'btnSaved' and method 'onViewClicked'");
    target.btnSaved = view;
    viewBtnSaved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_past, "field 'btnPast' and method 'onViewClicked'");
    target.btnPast = view;
    viewBtnPast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The typed lookups also check the view's class and fail if the layout declares a different
    // type.
    target.myFragmentHome = Utils.findRequiredViewAsType(source, R.id.my_fragment_home, "field 'myFragmentHome'", ConstraintLayout.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", RelativeLayout.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ads, "method 'onViewClicked'");
    viewBtnAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onViewClicked'");
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cut_2, "method 'onViewClicked'");
    viewBtnCut2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCut = null;
    target.btnSaved = null;
    target.btnPast = null;
    target.myFragmentHome = null;
    target.imgGift = null;
    target.layoutGift = null;
    target.adsView = null;

    // Listeners are detached through the stored views, not the fragment fields, which were just
    // set to null.
    viewBtnCut.setOnClickListener(null);
    viewBtnCut = null;
    viewBtnSaved.setOnClickListener(null);
    viewBtnSaved = null;
    viewBtnPast.setOnClickListener(null);
    viewBtnPast = null;
    viewBtnAds.setOnClickListener(null);
    viewBtnAds = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewBtnCut2.setOnClickListener(null);
    viewBtnCut2 = null;
  }
}
