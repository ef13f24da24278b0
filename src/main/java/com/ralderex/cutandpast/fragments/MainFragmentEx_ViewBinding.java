/*
 * Copies the views of an inflated MainFragmentEx layout into that fragment's fields, and later
 * clears them. The constructor looks up each id under the given root view, casts it where a
 * concrete type is asked for, and stores it on the fragment. unbind then sets the same fields to
 * null and drops the fragment reference. Calls must pair: bind once after the layout exists, then
 * unbind at most once. The constructor and unbind cover the same 65 fields, so a field added to
 * one must be added to the other.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralderex.cutandpast.custom.DetailView;
import com.ralderex.cutandpast.custom.glass.GlassImageView;
import com.ralderex.cutandpast.fragments.easer.BrushImageView;
import com.ralderex.cutandpast.fragments.easer.TouchImageView;
import com.ralderex.cutandpast.utils.ZoomView;
import com.ralderex.photo.cut.paste.background.editor.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Implements Butter Knife's Unbinder, so whatever created this binding can release the views
 * through unbind without knowing the fragment's fields.
 */
public class MainFragmentEx_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. A null value marks the binding as already released, and
   * unbind checks that state.
   */
  private MainFragmentEx target;

  /**
   * Every lookup is a required one, so a missing id or a view of the wrong class stops
   * construction with an exception. That exception names the field and so points to the layout or
   * type to fix.
   */
  public MainFragmentEx_ViewBinding(MainFragmentEx target, View source) {
    // Stored first so that unbind can later reach the fragment whose fields were filled here.
    this.target = target;

    // Ids come from two R classes. The imported R is used here and for tvBack, txt_ok and img_bg,
    // while the rest name com.ralderex.cutandpast.R in full. Both must resolve to ids present in the
    // layout that source was inflated from.
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", LinearLayout.class);
    // The third argument of each call is only the text for the error message. Keep it equal to the
    // field name so failures point to the right member.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", FrameLayout.class);
    // The number labels and seek bars for brush size and hardness are bound as separate fields.
    // Code that moves a seek bar can then update the label next to it.
    target.tvNumberSizeBrush = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberSizeBrush, "field 'tvNumberSizeBrush'", TextView.class);
    target.tvNumberSizeHardness = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvNumberSizeHardness, "field 'tvNumberSizeHardness'", TextView.class);
    target.sbSize = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarSize, "field 'sbSize'", SeekBar.class);
    target.sbHardness = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.seekBarHardness, "field 'sbHardness'", SeekBar.class);
    target.tvAutocut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvAutoCut, "field 'tvAutocut'", TextView.class);
    target.tvDrawCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvDrawCut, "field 'tvDrawCut'", TextView.class);
    target.tvEaser = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvEaser, "field 'tvEaser'", TextView.class);
    target.tvShapeCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvShapeCut, "field 'tvShapeCut'", TextView.class);
    // The four mode icons from ivAutoCut to ivShapeCut pair one to one with the four mode labels
    // bound just above them.
    target.ivAutoCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivAutoCut, "field 'ivAutoCut'", ImageView.class);
    target.ivDrawcut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivDrawcut, "field 'ivDrawcut'", ImageView.class);
    target.ivEaser = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivEaser, "field 'ivEaser'", ImageView.class);
    target.ivShapeCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivShapeCut, "field 'ivShapeCut'", ImageView.class);
    target.llCircle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.llCircle, "field 'llCircle'", LinearLayout.class);
    target.llRectangle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.llRectangle, "field 'llRectangle'", LinearLayout.class);
    target.llTriangle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.llTriangle, "field 'llTriangle'", LinearLayout.class);
    target.llHexagon = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.llHexagon, "field 'llHexagon'", LinearLayout.class);
    // The Java field name and the layout id differ here: llToolbarEaser is filled from
    // toolbar_easer. Renaming one side means editing this string id, not just the field.
    target.llToolbarEaser = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.toolbar_easer, "field 'llToolbarEaser'", LinearLayout.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvCircle, "field 'tvCircle'", TextView.class);
    target.tvRectangle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvRectangle, "field 'tvRectangle'", TextView.class);
    target.tvTriangle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvTriangle, "field 'tvTriangle'", TextView.class);
    target.tvHexagon = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvHexagon, "field 'tvHexagon'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvSave, "field 'tvSave'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.txt_cancel = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
    target.txt_ok = Utils.findRequiredViewAsType(source, R.id.txt_ok, "field 'txt_ok'", TextView.class);
    target.btnRedo = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_redo, "field 'btnRedo'", ImageView.class);
    target.btnUndo = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_undo, "field 'btnUndo'", ImageView.class);
    target.imVitual = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.imVitual, "field 'imVitual'", ImageView.class);
    // CropImageView comes from the external cropper library. The view in the layout must be that
    // class or a subclass, or the cast check fails.
    target.cropImageView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.crop_image_view, "field 'cropImageView'", CropImageView.class);
    target.ivOriginalAutoCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivOriginalAutoCut, "field 'ivOriginalAutoCut'", ImageView.class);
    target.llAutoContainer = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.llAutoContainer, "field 'llAutoContainer'", LinearLayout.class);
    // The id is all lowercase (rlnavigate), while the field is rlNavigate. The lookup uses the id
    // exactly as spelled.
    target.rlNavigate = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.rlnavigate, "field 'rlNavigate'", RelativeLayout.class);
    target.tvAutoCutOffset = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvAutoCutOffset, "field 'tvAutoCutOffset'", TextView.class);
    target.tvAutoCutSize = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvAutoCutSize, "field 'tvAutoCutSize'", TextView.class);
    target.sbAutoCutOffset = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.sbAutoCutOffset, "field 'sbAutoCutOffset'", SeekBar.class);
    target.sbAutoCutSize = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.sbAutoCutSize, "field 'sbAutoCutSize'", SeekBar.class);
    target.tvDrawToCut = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvDrawToCut, "field 'tvDrawToCut'", TextView.class);
    target.tvUndraw = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.tvUndraw, "field 'tvUndraw'", TextView.class);
    target.topDraw = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivTopDraw, "field 'topDraw'", ImageView.class);
    target.topUndraw = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivTopUndraw, "field 'topUndraw'", ImageView.class);
    // This uses findRequiredView with no type, so the field gets a plain View. Any widget with
    // this id passes, but no type-specific methods are available without a cast.
    target.toolBarCutToShape = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.toolbar_cut_to_shape, "field 'toolBarCutToShape'");
    target.btnCutOval = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_cut_oval, "field 'btnCutOval'", ImageView.class);
    target.btnCutTriangle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_cut_triangle, "field 'btnCutTriangle'", ImageView.class);
    target.btnCutRectangle = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_cut_rectangle, "field 'btnCutRectangle'", ImageView.class);
    target.btnCutPentagon = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_cut_pentagon, "field 'btnCutPentagon'", ImageView.class);
    // The field touchImageView is bound to the id drawingImageView, and brushImageView on the next
    // line to brushContainingView. Both must be the custom classes from the easer package.
    target.touchImageView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.drawingImageView, "field 'touchImageView'", TouchImageView.class);
    target.brushImageView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.brushContainingView, "field 'brushImageView'", BrushImageView.class);
    target.rlImageViewContainer = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.rl_image_view_container, "field 'rlImageViewContainer'", RelativeLayout.class);
    // ConstraintLayout here is the androidx class. A layout that used a different ConstraintLayout
    // class under this id would fail the type check.
    target.layout_zoom = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.layout_zoom, "field 'layout_zoom'", ConstraintLayout.class);
    // view_tool and the six following untyped bindings accept any View. Seven of the 65 bindings
    // skip the class check in this way.
    target.view_tool = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view_tool, "field 'view_tool'");
    // dimView is read from the id view1. A search by field name will not find this id in the
    // layout.
    target.dimView = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view1, "field 'dimView'");
    target.view_edit_cut = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view_edit_cut, "field 'view_edit_cut'");
    target.view_edit_cut_main = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view_edit_cut_main, "field 'view_edit_cut_main'");
    // The names cross over: view_unredo_main is bound to view_unredo_new, and view_unredo_edit on
    // the next line to view_unredo_old.
    target.view_unredo_main = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view_unredo_new, "field 'view_unredo_main'");
    target.view_unredo_edit = Utils.findRequiredView(source, com.ralderex.cutandpast.R.id.view_unredo_old, "field 'view_unredo_edit'");
    target.btn_redo_new = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.btn_redo_new, "field 'btn_redo_new'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    // ZoomView, GlassImageView and DetailView are app classes. A layout that puts a plain View
    // under these ids fails at bind time, not later at use.
    target.view_zoom = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.view_zoom, "field 'view_zoom'", ZoomView.class);
    target.glassImage = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.glassImage, "field 'glassImage'", GlassImageView.class);
    target.detailView = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.detailView, "field 'detailView'", DetailView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    // This is the last binding. If any earlier lookup throws, the fields before it stay filled
    // while the rest keep their prior values.
    target.recycle_shape = Utils.findRequiredViewAsType(source, com.ralderex.cutandpast.R.id.recycle_shape, "field 'recycle_shape'", RecyclerView.class);
  }

  /**
   * Meant to run when the fragment's view is torn down, so the fragment no longer keeps the old
   * view tree reachable.
   */
  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field is cleared.
    MainFragmentEx target = this.target;
    // A second call finds the reference already null and throws. Callers must unbind only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even if a later step failed, a repeat call
    // would still be refused.
    this.target = null;

    // Each field set in the constructor is cleared here in the same order, 65 in all. Code in the
    // fragment that runs after unbind sees null instead of a detached view.
    target.adBanner = null;
    target.adContainer = null;
    target.tvNumberSizeBrush = null;
    target.tvNumberSizeHardness = null;
    target.sbSize = null;
    target.sbHardness = null;
    target.tvAutocut = null;
    target.tvDrawCut = null;
    target.tvEaser = null;
    target.tvShapeCut = null;
    target.ivAutoCut = null;
    target.ivDrawcut = null;
    target.ivEaser = null;
    target.ivShapeCut = null;
    target.llCircle = null;
    target.llRectangle = null;
    target.llTriangle = null;
    target.llHexagon = null;
    target.llToolbarEaser = null;
    target.tvCircle = null;
    target.tvRectangle = null;
    target.tvTriangle = null;
    target.tvHexagon = null;
    target.tvSave = null;
    target.tvBack = null;
    target.txt_cancel = null;
    target.txt_ok = null;
    target.btnRedo = null;
    target.btnUndo = null;
    target.imVitual = null;
    target.cropImageView = null;
    target.ivOriginalAutoCut = null;
    target.llAutoContainer = null;
    target.rlNavigate = null;
    target.tvAutoCutOffset = null;
    target.tvAutoCutSize = null;
    target.sbAutoCutOffset = null;
    target.sbAutoCutSize = null;
    target.tvDrawToCut = null;
    target.tvUndraw = null;
    target.topDraw = null;
    target.topUndraw = null;
    // The untyped fields are cleared the same way as the typed ones, since both kinds hold
    // references into the same view tree.
    target.toolBarCutToShape = null;
    target.btnCutOval = null;
    target.btnCutTriangle = null;
    target.btnCutRectangle = null;
    target.btnCutPentagon = null;
    target.touchImageView = null;
    target.brushImageView = null;
    target.rlImageViewContainer = null;
    target.layout_zoom = null;
    target.view_tool = null;
    target.dimView = null;
    target.view_edit_cut = null;
    target.view_edit_cut_main = null;
    target.view_unredo_main = null;
    target.view_unredo_edit = null;
    target.btn_redo_new = null;
    target.ivSearch = null;
    target.view_zoom = null;
    target.glassImage = null;
    target.detailView = null;
    target.txt_title = null;
    target.img_bg = null;
    // After this line the binding object keeps no reference to the fragment or to any view. It can
    // be dropped, but it cannot bind again.
    target.recycle_shape = null;
  }
}
