/*
 * Connects PreviewFragment's view fields to views found by id under the inflated root, and routes
 * taps on the home and back icons to clickHome and clickEdit. The constructor does every lookup up
 * front; findRequiredView throws if an id is missing or the view has the wrong type. unbind
 * reverses this: it clears the fields and removes the two listeners it set.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class PreviewFragment_ViewBinding implements Unbinder {
  private PreviewFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view.
   */
  private View viewIvhome;

  private View viewIvBack;

  @UiThread
  public PreviewFragment_ViewBinding(final PreviewFragment target, View source) {
    this.target = target;

    View view;
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adsView'", FrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, com.ralderex.photo.cut.paste.background.editor.R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.btnBackground = Utils.findRequiredView(source, R.id.btnPaste, "field 'btnBackground'");
    target.btnShare = Utils.findRequiredView(source, R.id.btnShareFriend, "field 'btnShare'");
    view = Utils.findRequiredView(source, R.id.Ivhome, "method 'clickHome'");
    viewIvhome = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one burst of taps calls clickHome
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'clickEdit'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewFragment target = this.target;
    // A second unbind throws instead of clearing again, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsView = null;
    target.imageView = null;
    target.img_bg = null;
    target.btnBackground = null;
    target.btnShare = null;

    // Only these two views get their listeners removed. The paste and share buttons got theirs
    // from the fragment, not from this class.
    viewIvhome.setOnClickListener(null);
    viewIvhome = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
