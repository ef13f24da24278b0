/*
 * Binds the camera screen's views to the fields of a CameraActivity, sends their clicks to its
 * handler methods, and undoes both on unbind. The constructor finds each required view under the
 * source root and casts it to its expected widget type before storing it on the target. For each
 * clickable view it also keeps a private reference, so the listener can be removed later. unbind
 * must follow construction and may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.ralderex.cutandpast.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.florent37.camerafragment.widgets.CameraSettingsView;
import com.github.florent37.camerafragment.widgets.CameraSwitchView;
import com.github.florent37.camerafragment.widgets.FlashSwitchView;
import com.github.florent37.camerafragment.widgets.RecordButton;
import com.ralderex.cutandpast.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private CameraActivity target;

  /**
   * Kept apart from the activity's own field, because unbind nulls that field before it detaches
   * the listener through this one.
   */
  private View settingsViewClickTarget;

  private View flashSwitchViewClickTarget;

  private View cameraSwitchViewClickTarget;

  private View recordButtonClickTarget;

  private View addCameraButtonClickTarget;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Searches from the window's decor view, so every bound id must be somewhere in the activity's
    // whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.settings_view, "field 'settingsView' and method 'onSettingsClicked'");
    // castView checks that the view really is a CameraSettingsView, so a layout using another
    // class for this id fails here instead of at first use.
    target.settingsView = Utils.castView(view, R.id.settings_view, "field 'settingsView'", CameraSettingsView.class);
    settingsViewClickTarget = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onSettingsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSettingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.flash_switch_view, "field 'flashSwitchView' and method 'onFlashSwitchClicked'");
    target.flashSwitchView = Utils.castView(view, R.id.flash_switch_view, "field 'flashSwitchView'", FlashSwitchView.class);
    flashSwitchViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onFlashSwitchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.front_back_camera_switcher, "field 'cameraSwitchView' and method 'onSwitchCameraClicked'");
    target.cameraSwitchView = Utils.castView(view, R.id.front_back_camera_switcher, "field 'cameraSwitchView'", CameraSwitchView.class);
    cameraSwitchViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_button, "field 'recordButton' and method 'onRecordButtonClicked'");
    target.recordButton = Utils.castView(view, R.id.record_button, "field 'recordButton'", RecordButton.class);
    recordButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRecordButtonClicked();
      }
    });
    // These two text views and the layout get no listener, so they need no click-target field, and
    // unbind only clears them on the activity.
    target.recordDurationText = Utils.findRequiredViewAsType(source, R.id.record_duration_text, "field 'recordDurationText'", TextView.class);
    target.recordSizeText = Utils.findRequiredViewAsType(source, R.id.record_size_mb_text, "field 'recordSizeText'", TextView.class);
    target.cameraLayout = Utils.findRequiredView(source, R.id.cameraLayout, "field 'cameraLayout'");
    view = Utils.findRequiredView(source, R.id.addCameraButton, "field 'addCameraButton' and method 'onAddCameraClicked'");
    // Bound as a plain View with no cast, so any widget type can carry this id.
    target.addCameraButton = view;
    addCameraButtonClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddCameraClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // The target is copied to a local first so its fields can still be cleared after this.target
    // is nulled, and the null check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingsView = null;
    target.flashSwitchView = null;
    target.cameraSwitchView = null;
    target.recordButton = null;
    target.recordDurationText = null;
    target.recordSizeText = null;
    target.cameraLayout = null;
    target.addCameraButton = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so a view
    // that outlives the screen does not keep the activity reachable.
    settingsViewClickTarget.setOnClickListener(null);
    settingsViewClickTarget = null;
    flashSwitchViewClickTarget.setOnClickListener(null);
    flashSwitchViewClickTarget = null;
    cameraSwitchViewClickTarget.setOnClickListener(null);
    cameraSwitchViewClickTarget = null;
    recordButtonClickTarget.setOnClickListener(null);
    recordButtonClickTarget = null;
    addCameraButtonClickTarget.setOnClickListener(null);
    addCameraButtonClickTarget = null;
  }
}
