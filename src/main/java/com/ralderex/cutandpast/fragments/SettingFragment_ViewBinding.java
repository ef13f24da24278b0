/*
 * Connects SettingFragment's switch and back-button fields to views found by id, and sends taps on
 * six menu buttons to onViewClicked. The constructor does every lookup up front; findRequiredView
 * throws if an id is missing. unbind clears the two fields, removes the six listeners it set, and
 * throws if called a second time.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * One field per listened button, kept so unbind can remove each listener from the same view it
   * was set on.
   */
  private View viewBtnAds;

  private View viewBtnFeedback;

  private View viewBtnRate;

  private View viewBtnShare;

  private View viewBtnUpdate;

  private View viewBtnPrivacy;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.switchNotifi = Utils.findRequiredViewAsType(source, R.id.Switch, "field 'switchNotifi'", Switch.class);
    // btnBack is only stored here. Its click listener is set by the fragment after a delay, not by
    // this binding.
    target.btnBack = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    // All six buttons forward the tapped view to the same onViewClicked, which picks its action by
    // switching on the view's id. DebouncingOnClickListener filters rapid repeated taps first.
    view = Utils.findRequiredView(source, R.id.btn_ads, "method 'onViewClicked'");
    viewBtnAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onViewClicked'");
    viewBtnFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate, "method 'onViewClicked'");
    viewBtnRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onViewClicked'");
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onViewClicked'");
    viewBtnPrivacy = view;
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
    SettingFragment target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNotifi = null;
    // Only the btnBack field is cleared. The listener the fragment attached stays on the view,
    // since unbind never touches it.
    target.btnBack = null;

    // Each listener this class set is removed, and its view reference is dropped.
    viewBtnAds.setOnClickListener(null);
    viewBtnAds = null;
    viewBtnFeedback.setOnClickListener(null);
    viewBtnFeedback = null;
    viewBtnRate.setOnClickListener(null);
    viewBtnRate = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnPrivacy.setOnClickListener(null);
    viewBtnPrivacy = null;
  }
}
