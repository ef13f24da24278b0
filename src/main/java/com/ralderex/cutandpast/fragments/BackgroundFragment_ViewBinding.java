/*
 * Connects BackgroundFragment's RecyclerView field to the view with id rcv, and clears it on
 * unbind. The constructor fails if that view is missing, and unbind can run only once per
 * instance.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class BackgroundFragment_ViewBinding implements Unbinder {
  private BackgroundFragment target;

  @UiThread
  public BackgroundFragment_ViewBinding(BackgroundFragment target, View source) {
    this.target = target;

    // Throws when source has no rcv view of type RecyclerView, so a layout without it fails at
    // bind time.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundFragment target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
