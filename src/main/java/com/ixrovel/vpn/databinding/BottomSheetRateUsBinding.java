/*
 * Binds the bottom_sheet_rate_us layout to a holder of eight named child views plus the
 * ConstraintLayout root. bind checks the ids in the order the fields are declared and calls the
 * private constructor only when all eight are found. The inflate overloads build the tree and
 * delegate to bind, so the fields of each instance point into one inflated tree. The fields are
 * final and set once, so a holder keeps pointing at the views it found even if the tree is changed
 * later.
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

public final class BottomSheetRateUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frmlContainer;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final ImageView ivFeatureIcon;

  /**
   * If the view under this id is some other type, the assignment in bind throws ClassCastException
   * rather than the missing-view NullPointerException.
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
  public static BottomSheetRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only shapes layout params here, and the view is attached by the explicit
    // addView instead. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_rate_us, parent, false);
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

  private BottomSheetRateUsBinding(@NonNull ConstraintLayout rootView,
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
  public static BottomSheetRateUsBinding bind(@NonNull View rootView) {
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

      // Reached only when all eight lookups succeed. The cast of rootView can still throw
      // ClassCastException if the root is not a ConstraintLayout.
      return new BottomSheetRateUsBinding((ConstraintLayout) rootView, frmlContainer, ivCloseScreen,
          ivFeatureIcon, llAddMoreTime, tvAdMoreTime, tvGood, tvTimeAddedLabel, tvTimeAddedMsg);
    }
    // For example, if the first five views exist but tvGood does not, id is AppResources.id.tvGood
    // here. tvTimeAddedLabel and tvTimeAddedMsg are never looked up, so only the first gap is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
