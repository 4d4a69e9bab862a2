/*
 * Holds typed references to the views of the christmas_offer_dialog_layout layout. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by id
 * in a fixed order and hands them all to the private constructor, or throws naming the first id
 * that is missing. The root LinearLayout is stored twice: as the value of getRoot and as
 * christmasDialogRoot.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ChristmasOfferDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClaim;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnLater;

  /**
   * The same object as rootView. bind assigns the cast root here instead of searching for it,
   * since the root is not among its own descendants.
   */
  @NonNull
  public final LinearLayout christmasDialogRoot;

  @NonNull
  public final LinearLayout clClaim;

  @NonNull
  public final LinearLayout featureContainer;

  @NonNull
  public final AppCompatImageView imageButton;

  @NonNull
  public final ImageView imgFestive;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ChristmasOfferDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClaim, @NonNull ImageView btnClose, @NonNull TextView btnLater,
      @NonNull LinearLayout christmasDialogRoot, @NonNull LinearLayout clClaim,
      @NonNull LinearLayout featureContainer, @NonNull AppCompatImageView imageButton,
      @NonNull ImageView imgFestive, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.btnClose = btnClose;
    this.btnLater = btnLater;
    this.christmasDialogRoot = christmasDialogRoot;
    this.clClaim = clClaim;
    this.featureContainer = featureContainer;
    this.imageButton = imageButton;
    this.imgFestive = imgFestive;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChristmasOfferDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChristmasOfferDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done by hand below. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.christmas_offer_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChristmasOfferDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // The first null lookup breaks out of this block with id left at that view's id. Otherwise the
    // return inside the block is the only way out.
    missingId: {
      id = AppResources.id.btnClaim;
      TextView btnClaim = ViewBindings.findChildViewById(rootView, id);
      if (btnClaim == null) {
        break missingId;
      }

      id = AppResources.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = AppResources.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      // No id check for this entry. The cast fails with ClassCastException if the root is not a
      // LinearLayout, and no break can occur for it.
      LinearLayout christmasDialogRoot = (LinearLayout) rootView;

      // The resource id is cl_claim while the field is clClaim. The error message shows the
      // resource name, not the field name.
      id = AppResources.id.cl_claim;
      LinearLayout clClaim = ViewBindings.findChildViewById(rootView, id);
      if (clClaim == null) {
        break missingId;
      }

      id = AppResources.id.featureContainer;
      LinearLayout featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      id = AppResources.id.imageButton;
      // A view with this id that is not an AppCompatImageView fails the implicit cast with
      // ClassCastException rather than taking the break.
      AppCompatImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = AppResources.id.imgFestive;
      ImageView imgFestive = ViewBindings.findChildViewById(rootView, id);
      if (imgFestive == null) {
        break missingId;
      }

      id = AppResources.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same object already held as christmasDialogRoot.
      return new ChristmasOfferDialogLayoutBinding((LinearLayout) rootView, btnClaim, btnClose,
          btnLater, christmasDialogRoot, clClaim, featureContainer, imageButton, imgFestive, tvDesc,
          tvTitle);
    }
    // Example: if every view is present except tvDesc, the seven lookups before it pass and id
    // holds tvDesc's id, so the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
