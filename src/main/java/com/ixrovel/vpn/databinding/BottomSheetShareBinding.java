/*
 * Binds the bottom_sheet_share layout to a holder of its ConstraintLayout root and the same eight
 * child views, under the same ids, that BottomSheetRateUsBinding uses. bind looks each id up in
 * turn and builds the holder through the private constructor only when all of them are found. Both
 * inflate overloads inflate this layout and then run that same bind. A holder therefore never
 * carries a null view, and the first view that is not found produces a NullPointerException that
 * names its resource.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class BottomSheetShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frmlContainer;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final ImageView ivFeatureIcon;

  /**
   * Declared as a ConstraintLayout, so a view of another type under this id makes the assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llAddMoreTime;

  @NonNull
  public final TextView tvAdMoreTime;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvTimeAddedLabel;

  @NonNull
  public final TextView tvTimeAddedMsg;

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, and the addView that follows does the
    // attaching. attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BottomSheetShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frmlContainer, @NonNull ImageView ivCloseScreen,
      @NonNull ImageView ivFeatureIcon, @NonNull ConstraintLayout llAddMoreTime,
      @NonNull TextView tvAdMoreTime, @NonNull TextView tvGood, @NonNull TextView tvTimeAddedLabel,
      @NonNull TextView tvTimeAddedMsg) {
    this.rootView = rootView;
    this.frmlContainer = frmlContainer;
    this.ivCloseScreen = ivCloseScreen;
    this.ivFeatureIcon = ivFeatureIcon;
    this.llAddMoreTime = llAddMoreTime;
    this.tvAdMoreTime = tvAdMoreTime;
    this.tvGood = tvGood;
    this.tvTimeAddedLabel = tvTimeAddedLabel;
    this.tvTimeAddedMsg = tvTimeAddedMsg;
  }

  @NonNull
  public static BottomSheetShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = AppResources.id.frmlContainer;
      FrameLayout frmlContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmlContainer == null) {
        break missingId;
      }

      id = AppResources.id.ivCloseScreen;
      ImageView ivCloseScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseScreen == null) {
        break missingId;
      }

      id = AppResources.id.ivFeatureIcon;
      ImageView ivFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureIcon == null) {
        break missingId;
      }

      id = AppResources.id.llAddMoreTime;
      ConstraintLayout llAddMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (llAddMoreTime == null) {
        break missingId;
      }

      id = AppResources.id.tvAdMoreTime;
      TextView tvAdMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdMoreTime == null) {
        break missingId;
      }

      id = AppResources.id.tvGood;
      TextView tvGood = ViewBindings.findChildViewById(rootView, id);
      if (tvGood == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeAddedLabel;
      TextView tvTimeAddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAddedLabel == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeAddedMsg;
      TextView tvTimeAddedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAddedMsg == null) {
        break missingId;
      }

      // Reached only after all eight views are found. The root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new BottomSheetShareBinding((ConstraintLayout) rootView, frmlContainer, ivCloseScreen,
          ivFeatureIcon, llAddMoreTime, tvAdMoreTime, tvGood, tvTimeAddedLabel, tvTimeAddedMsg);
    }
    // Example: with frmlContainer and ivCloseScreen present but ivFeatureIcon missing, id equals
    // AppResources.id.ivFeatureIcon, the message names that resource, and the five later ids are
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
