/*
 * Binds the views of an inflated layout to fields of PasteFragment and routes taps on ten views to
 * that fragment's click methods. The constructor finds each id under the given root view, checks
 * its type, stores it in the fragment and, for clickable views, also keeps the view here. unbind
 * later uses those kept views to detach the listeners and clears every field the constructor set.
 * The pair must run in order: construct once, then unbind exactly once.
 */
package com.ralderex.cutandpast.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.custom.DetailView;
import com.ralderex.cutandpast.custom.glass.GlassImageView;
import com.ralderex.cutandpast.fragments.easer.BrushImageView;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.utils.ZoomView;
import com.ralderex.photo.cut.paste.background.editor.R;
import com.ralderex.stickerview.CanvasLayout;

/**
 * Each instance belongs to one fragment and one inflated view; a new binding is needed whenever
 * the fragment's view is inflated again.
 */
public class PasteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind's first call sets it to null, and any later
   * call sees that null and throws.
   */
  private PasteFragment target;

  /**
   * This and the nine fields below are typed View, not their cast types, because they exist only
   * so unbind can clear the click listeners. Three of them (ivVisibilty, btn_paste_cut and
   * btn_new_cut) have no matching fragment field, so these are their only references.
   */
  private View tvSavePasteView;

  private View tvBackPasteView;

  private View layoutChangeBackgroundView;

  private View btnUndoNewView;

  private View btnRedoNewView;

  private View ivSearchView;

  private View ivVisibiltyView;

  private View btnPasteCutView;

  private View btnPasteUncutView;

  private View btnNewCutView;

  /**
   * Every lookup is required: if an id is absent from source, Butter Knife's Utils throws
   * IllegalStateException, and the quoted description names the missing field or method in that
   * message. A view of the wrong class also fails in the same way rather than being assigned.
   */
  public PasteFragment_ViewBinding(final PasteFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so it always refers to the view found most recently.
    View view;
    // adBanner, adContainer and img_bg resolve through the imported R class, while every other id
    // is qualified with com.ralderex.cutandpast.R. Moving one of these ids between resources means
    // changing which R class is used here.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", LinearLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    target.ivcuttedImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivcuttedImage, "field 'ivcuttedImage'", ImageView.class);
    target.ivChangeBG = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivChangeBG, "field 'ivChangeBG'", ImageView.class);
    target.ivCutnew = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivCutnew, "field 'ivCutnew'", ImageView.class);
    target.tvcuttedImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvcuttedImage, "field 'tvcuttedImage'", TextView.class);
    target.tvChangeBG = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvChangeBG, "field 'tvChangeBG'", TextView.class);
    target.tvCutnew = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvCutnew, "field 'tvCutnew'", TextView.class);
    target.recyclerViewCutted = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.recyclerviewCutted, "field 'recyclerViewCutted'", RecyclerView.class);
    target.layoutrecyclerview = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layoutrecyclerview, "field 'layoutrecyclerview'", LinearLayout.class);
    target.layoutcutted = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layoutcutted, "field 'layoutcutted'", RelativeLayout.class);
    target.tvBackCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvBackCut, "field 'tvBackCut'", TextView.class);
    // The field name differs from its id: tvOkCutted is bound to R.id.tvOk.
    target.tvOkCutted = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvOk, "field 'tvOkCutted'", TextView.class);
    target.tvBackToolEdit = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvBackToolEdit, "field 'tvBackToolEdit'", TextView.class);
    target.tvSaveToolEdit = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvSaveToolEdit, "field 'tvSaveToolEdit'", TextView.class);
    target.seekBarSaturation = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarSaturation, "field 'seekBarSaturation'", SeekBar.class);
    target.tvNumberSaturation = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberSaturation, "field 'tvNumberSaturation'", TextView.class);
    target.seekBarContrast = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarContrast, "field 'seekBarContrast'", SeekBar.class);
    target.tvNumberContrast = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberContrast, "field 'tvNumberContrast'", TextView.class);
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarBrightness, "field 'seekBarBrightness'", SeekBar.class);
    target.tvNumberBrightness = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberBrightness, "field 'tvNumberBrightness'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.canvasLayout = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.canvas_layout, "field 'canvasLayout'", CanvasLayout.class);
    // Found as a plain View with no type check, so any view class under layout_editor is accepted.
    target.layoutEditor = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.layout_editor, "field 'layoutEditor'");
    // The field layout_eraser is bound to the id toolbar_easer.
    target.layout_eraser = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.toolbar_easer, "field 'layout_eraser'", LinearLayout.class);
    target.layout_tool = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layout_tool, "field 'layout_tool'", LinearLayout.class);
    target.tvPaste = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvPaste, "field 'tvPaste'", TextView.class);
    // Find and cast are separate steps here because the same View is needed three times: as the
    // typed fragment field, as the kept reference for unbind, and as the listener host. The
    // description names both the field and clickDone, so an error points to both.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.tvSavePaste, "field 'tvSavePaste' and method 'clickDone'");
    target.tvSavePaste = Utils.castView(view, com.ralderex.cutandpast.R.id.tvSavePaste, "field 'tvSavePaste'", TextView.class);
    tvSavePasteView = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // fragment until unbind sets the listener to null. Butter Knife's debouncing listener ignores
    // further clicks that arrive before the current one has been handled, so a quick double tap
    // reaches clickDone once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDone();
      }
    });
    target.dismiss_layout = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.dismiss_layout, "field 'dismiss_layout'", RelativeLayout.class);
    target.rlImageViewContainer = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.rl_image_view_container, "field 'rlImageViewContainer'", RelativeLayout.class);
    // The class types here are project views. If the layout uses any other class at
    // drawingImageView or brushContainingView, the cast fails when the binding is created.
    target.touchImageView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.drawingImageView, "field 'touchImageView'", TouchImageView.class);
    target.brushImageView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.brushContainingView, "field 'brushImageView'", BrushImageView.class);
    target.sbSize = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarSize, "field 'sbSize'", SeekBar.class);
    target.sbHardness = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarHardness, "field 'sbHardness'", SeekBar.class);
    target.tvNumberSizeBrush = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberSizeBrush, "field 'tvNumberSizeBrush'", TextView.class);
    target.tvNumberSizeHardness = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberSizeHardness, "field 'tvNumberSizeHardness'", TextView.class);
    target.rlnavigate = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.rlnavigate, "field 'rlnavigate'", RelativeLayout.class);
    // Same find-cast-keep-listen sequence as tvSavePaste, ending in clickBack.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.tvBackPaste, "field 'tvBackPaste' and method 'clickBack'");
    target.tvBackPaste = Utils.castView(view, com.ralderex.cutandpast.R.id.tvBackPaste, "field 'tvBackPaste'", TextView.class);
    tvBackPasteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.layout_choose_image = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layout_choose_image, "field 'layout_choose_image'", ConstraintLayout.class);
    target.im_chevron_down = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.im_chevron_down, "field 'im_chevron_down'", ImageView.class);
    target.layout_choose_category = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layout_choose_category, "field 'layout_choose_category'", LinearLayout.class);
    target.tvOnline = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvOnline, "field 'tvOnline'", TextView.class);
    target.tvStorage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvStorage, "field 'tvStorage'", TextView.class);
    target.recyclerviewCategory = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.recyclerviewCategory, "field 'recyclerviewCategory'", RecyclerView.class);
    target.recyclerviewImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.recyclerviewImage, "field 'recyclerviewImage'", RecyclerView.class);
    // viewPager2 is bound to the id vp_image_paste.
    target.viewPager2 = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.vp_image_paste, "field 'viewPager2'", ViewPager2.class);
    // This view, undo, redo, ivSearch and ivVisibilty all call the single onViewClicked(p0) and
    // pass the tapped view. That method must therefore tell them apart by p0's id, and a new id
    // added to this group needs a matching case there.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.layoutchangebackground, "field 'layoutchangebackground' and method 'onViewClicked'");
    target.layoutchangebackground = Utils.castView(view, com.ralderex.cutandpast.R.id.layoutchangebackground, "field 'layoutchangebackground'", RelativeLayout.class);
    layoutChangeBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBackImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvBackImage, "field 'tvBackImage'", TextView.class);
    target.tvOkImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvOkImage, "field 'tvOkImage'", TextView.class);
    // The field constraintLayout is bound to the id layoutPaste.
    target.constraintLayout = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layoutPaste, "field 'constraintLayout'", ConstraintLayout.class);
    // Undo and redo both pass their own view to onViewClicked, so the fragment decides the action
    // from which button was tapped.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.btn_undo_new, "field 'btn_undo_new' and method 'onViewClicked'");
    target.btn_undo_new = Utils.castView(view, com.ralderex.cutandpast.R.id.btn_undo_new, "field 'btn_undo_new'", ImageView.class);
    btnUndoNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.btn_redo_new, "field 'btn_redo_new' and method 'onViewClicked'");
    target.btn_redo_new = Utils.castView(view, com.ralderex.cutandpast.R.id.btn_redo_new, "field 'btn_redo_new'", ImageView.class);
    btnRedoNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, com.ralderex.cutandpast.R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_zoom = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.view_zoom, "field 'view_zoom'", ZoomView.class);
    target.glassImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.glassImage, "field 'glassImage'", GlassImageView.class);
    target.detailView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.detailView, "field 'detailView'", DetailView.class);
    target.imVitual = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.imVitual, "field 'imVitual'", ImageView.class);
    target.layout_tool_edit = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layout_tool_edit, "field 'layout_tool_edit'", LinearLayout.class);
    // Plain View with no type check, like layoutEditor.
    target.view_can_touch = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view_can_touch, "field 'view_can_touch'");
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // Only the listener is bound here; the fragment has no field for this view, so the description
    // names the method alone.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.ivVisibilty, "method 'onViewClicked'");
    ivVisibiltyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: a tap calls clickPasteCut, and no fragment field holds the view.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.btn_paste_cut, "method 'clickPasteCut'");
    btnPasteCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPasteCut();
      }
    });
    // Bound for its click only, calling clickPasteUncut.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.btn_paste_uncut, "method 'clickPasteUncut'");
    btnPasteUncutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPasteUncut();
      }
    });
    // Last click binding; like the two before it, it is reachable from outside this class only
    // through its listener.
    view = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.btn_new_cut, "method 'clickNewCut'");
    btnNewCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewCut();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null on the
    // next lines.
    PasteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block every view field the constructor assigned is null, so any fragment code
    // that runs after unbind and reads one of them will get a NullPointerException.
    target.adBanner = null;
    target.adContainer = null;
    target.ivcuttedImage = null;
    target.ivChangeBG = null;
    target.ivCutnew = null;
    target.tvcuttedImage = null;
    target.tvChangeBG = null;
    target.tvCutnew = null;
    target.recyclerViewCutted = null;
    target.layoutrecyclerview = null;
    target.layoutcutted = null;
    target.tvBackCut = null;
    target.tvOkCutted = null;
    target.tvBackToolEdit = null;
    target.tvSaveToolEdit = null;
    target.seekBarSaturation = null;
    target.tvNumberSaturation = null;
    target.seekBarContrast = null;
    target.tvNumberContrast = null;
    target.seekBarBrightness = null;
    target.tvNumberBrightness = null;
    target.imgBackground = null;
    target.canvasLayout = null;
    target.layoutEditor = null;
    target.layout_eraser = null;
    target.layout_tool = null;
    target.tvPaste = null;
    target.tvSavePaste = null;
    target.dismiss_layout = null;
    target.rlImageViewContainer = null;
    target.touchImageView = null;
    target.brushImageView = null;
    target.sbSize = null;
    target.sbHardness = null;
    target.tvNumberSizeBrush = null;
    target.tvNumberSizeHardness = null;
    target.rlnavigate = null;
    target.tvBackPaste = null;
    target.layout_choose_image = null;
    target.im_chevron_down = null;
    target.layout_choose_category = null;
    target.tvOnline = null;
    target.tvStorage = null;
    target.recyclerviewCategory = null;
    target.recyclerviewImage = null;
    target.viewPager2 = null;
    target.layoutchangebackground = null;
    target.tvBackImage = null;
    target.tvOkImage = null;
    target.constraintLayout = null;
    target.btn_undo_new = null;
    target.btn_redo_new = null;
    target.ivSearch = null;
    target.view_zoom = null;
    target.glassImage = null;
    target.detailView = null;
    target.imVitual = null;
    target.layout_tool_edit = null;
    target.view_can_touch = null;
    target.img_bg = null;

    // Removing each listener breaks the link from the view to the anonymous listener and the
    // fragment it captured. Nulling the kept reference then releases the view from this binding.
    // Each of the ten kept views is handled here, including the three that have no fragment field.
    tvSavePasteView.setOnClickListener(null);
    tvSavePasteView = null;
    tvBackPasteView.setOnClickListener(null);
    tvBackPasteView = null;
    layoutChangeBackgroundView.setOnClickListener(null);
    layoutChangeBackgroundView = null;
    btnUndoNewView.setOnClickListener(null);
    btnUndoNewView = null;
    btnRedoNewView.setOnClickListener(null);
    btnRedoNewView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivVisibiltyView.setOnClickListener(null);
    ivVisibiltyView = null;
    btnPasteCutView.setOnClickListener(null);
    btnPasteCutView = null;
    btnPasteUncutView.setOnClickListener(null);
    btnPasteUncutView = null;
    btnNewCutView.setOnClickListener(null);
    btnNewCutView = null;
  }
}
