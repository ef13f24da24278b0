/*
 * Wires a ShareFragment to its inflated layout. The constructor looks up five views into the
 * fragment's fields and attaches a debounced click listener to eight controls, and each listener
 * forwards the clicked view to the fragment's onViewCredited handler, onViewClicked. The binding
 * keeps its own references to those eight views so that unbind can detach their listeners. unbind
 * may run once; a second call throws.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already released.
   */
  private ShareFragment target;

  private View btnShareView;

  private View ivBackSaveView;

  private View ivHomeSaveView;

  private View btnFbShareView;

  private View btnInstaShareView;

  private View btnTwisterShareView;

  private View btnMoreShareView;

  private View btnPasteView;

  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the layout lacks the id or the view has a
    // different type. The layout must therefore contain every id used here.
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adsView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'onViewClicked'");
    btnShareView = view;
    // All eight listeners call the same onViewClicked, so the fragment tells the controls apart by
    // the id of the view passed in. The debouncing base class drops repeated clicks that arrive in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBackSave, "method 'onViewClicked'");
    ivBackSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.IvhomeSave, "method 'onViewClicked'");
    ivHomeSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fb_share, "method 'onViewClicked'");
    btnFbShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_insta_share, "method 'onViewClicked'");
    btnInstaShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_twister_share, "method 'onViewClicked'");
    btnTwisterShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more_share, "method 'onViewClicked'");
    btnMoreShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPaste, "method 'onViewClicked'");
    btnPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before anything else makes any later unbind call hit the exception above.
    this.target = null;

    target.imgGift = null;
    target.layoutGift = null;
    target.imageView = null;
    target.txt = null;
    target.adsView = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // anonymous listeners, which reference the fragment.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    ivBackSaveView.setOnClickListener(null);
    ivBackSaveView = null;
    ivHomeSaveView.setOnClickListener(null);
    ivHomeSaveView = null;
    btnFbShareView.setOnClickListener(null);
    btnFbShareView = null;
    btnInstaShareView.setOnClickListener(null);
    btnInstaShareView = null;
    btnTwisterShareView.setOnClickListener(null);
    btnTwisterShareView = null;
    btnMoreShareView.setOnClickListener(null);
    btnMoreShareView = null;
    btnPasteView.setOnClickListener(null);
    btnPasteView = null;
  }
}
