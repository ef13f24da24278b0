/*
 * Binds YourImageFragment's rcv field to the layout's RecyclerView when constructed and clears it
 * in unbind, which throws if called twice.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class YourImageFragment_ViewBinding implements Unbinder {
  private YourImageFragment target;

  public YourImageFragment_ViewBinding(YourImageFragment target, View source) {
    this.target = target;

    // Throws if the layout has no rcv view or if that view is not a RecyclerView.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YourImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
