/*
 * Binds the restart_dialog layout: a ConstraintLayout root and five required child views, reached
 * through either inflate overload or through bind on an existing tree. bind resolves the ids in a
 * fixed order and throws, naming the first one it cannot find, so a returned binding always has
 * every field set.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class RestartDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView lngText;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView restartImage;

  @NonNull
  public final TextView updateCompletedText;

  private RestartDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancelButton,
      @NonNull TextView lngText, @NonNull Button okButton, @NonNull ImageView restartImage,
      @NonNull TextView updateCompletedText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.lngText = lngText;
    this.okButton = okButton;
    this.restartImage = restartImage;
    this.updateCompletedText = updateCompletedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because the root is added to it with
   * addView after inflating with attachment off.
   */
  @NonNull
  public static RestartDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.restart_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Lookups run in the order cancelButton, lng_text, okButton, restart_image,
    // update_completed_text. With cancelButton and lng_text present but okButton absent, id is
    // left at okButton and the error names it.
    missingId: {
      id = AppResources.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = AppResources.id.lng_text;
      TextView lngText = ViewBindings.findChildViewById(rootView, id);
      if (lngText == null) {
        break missingId;
      }

      id = AppResources.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = AppResources.id.restart_image;
      ImageView restartImage = ViewBindings.findChildViewById(rootView, id);
      if (restartImage == null) {
        break missingId;
      }

      id = AppResources.id.update_completed_text;
      TextView updateCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (updateCompletedText == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout or a subclass of it, or this cast throws
      // ClassCastException once all five lookups have passed.
      return new RestartDialogBinding((ConstraintLayout) rootView, cancelButton, lngText, okButton,
          restartImage, updateCompletedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
