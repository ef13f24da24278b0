/*
 * Declares the typed view handles for the frag_easer layout and the static ways to obtain them.
 * Callers either inflate a new frag_easer hierarchy or bind a view that was already inflated from
 * it. Every path ends in ViewDataBinding, which hands the found views to the concrete subclass's
 * constructor. The subclass decides how a set view model is stored and applied, so getViewmodel
 * returns whatever was last passed to setViewmodel, or null before any call.
 */
package com.ralderex.cutandpast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralderex.cutandpast.R;
import com.ralderex.cutandpast.fragments.easer.EaserViewModel;

public abstract class FragEaserBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout containerIvEaser;

  @NonNull
  public final ImageView ivEaser;

  @NonNull
  public final RelativeLayout rlnavigate;

  @NonNull
  public final SeekBar seekBarHardness;

  @NonNull
  public final SeekBar seekBarSize;

  @NonNull
  public final LinearLayout toolbarEaser;

  @NonNull
  public final TextView tvBackPaste;

  @NonNull
  public final TextView tvNumberSizeBrush;

  @NonNull
  public final TextView tvNumberSizeHardness;

  @NonNull
  public final TextView tvPaste;

  @NonNull
  public final TextView tvSavePaste;

  /**
   * Backing field that getViewmodel reads. It is written by the subclass's setViewmodel, and the
   * base class never assigns it.
   */
  @Bindable
  protected EaserViewModel mViewmodel;

  /**
   * The views arrive as separate arguments, so the caller must pass each one in the declared
   * parameter order. Swapping the two SeekBars, or the TextViews, would compile but wire the wrong
   * widgets.
   */
  protected FragEaserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout containerIvEaser, ImageView ivEaser, RelativeLayout rlnavigate,
      SeekBar seekBarHardness, SeekBar seekBarSize, LinearLayout toolbarEaser,
      TextView tvBackPaste, TextView tvNumberSizeBrush, TextView tvNumberSizeHardness,
      TextView tvPaste, TextView tvSavePaste) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerIvEaser = containerIvEaser;
    this.ivEaser = ivEaser;
    this.rlnavigate = rlnavigate;
    this.seekBarHardness = seekBarHardness;
    this.seekBarSize = seekBarSize;
    this.toolbarEaser = toolbarEaser;
    this.tvBackPaste = tvBackPaste;
    this.tvNumberSizeBrush = tvNumberSizeBrush;
    this.tvNumberSizeHardness = tvNumberSizeHardness;
    this.tvPaste = tvPaste;
    this.tvSavePaste = tvSavePaste;
  }

  /**
   * Abstract so the concrete binding controls whether setting the model also schedules a rebind.
   */
  public abstract void setViewmodel(@Nullable EaserViewModel viewmodel);

  @Nullable
  public EaserViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the process-wide default binding component. With attachToParent false, the new root is
   * sized against parent but not added to it.
   */
  @NonNull
  public static FragEaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragEaserBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragEaserBinding>inflateInternal(inflater, R.layout.frag_easer, parent, attachToParent, component);
  }

  /**
   * No parent is given, so the root gets no layout params from a container until someone adds it
   * to one.
   */
  @NonNull
  public static FragEaserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragEaserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragEaserBinding>inflateInternal(inflater, R.layout.frag_easer, null, false, component);
  }

  /**
   * Attaches to an already inflated frag_easer view; the work is delegated to ViewDataBinding.bind
   * with this layout id.
   */
  @NonNull
  public static FragEaserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragEaserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragEaserBinding)bind(component, view, R.layout.frag_easer);
  }
}
