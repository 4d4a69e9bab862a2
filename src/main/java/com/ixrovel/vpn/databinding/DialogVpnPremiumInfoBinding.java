/*
 * Provides typed references to five views of the dialog_vpn_premium_info layout under a
 * ConstraintLayout root. Callers inflate through either inflate overload or call bind on an
 * existing root. bind searches for clCancel, frmlContainer, ivCloseScreen, tvNo and tvYes in that
 * order, throws naming the first one missing, and otherwise builds the binding. No state is kept
 * besides the view references.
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

public final class DialogVpnPremiumInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCancel;

  @NonNull
  public final FrameLayout frmlContainer;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  private DialogVpnPremiumInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCancel, @NonNull FrameLayout frmlContainer,
      @NonNull ImageView ivCloseScreen, @NonNull TextView tvNo, @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.clCancel = clCancel;
    this.frmlContainer = frmlContainer;
    this.ivCloseScreen = ivCloseScreen;
    this.tvNo = tvNo;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVpnPremiumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVpnPremiumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout parameters for the root; inflate is told not to
    // attach so that it returns the inflated root instead of the parent.
    View root = inflater.inflate(AppResources.layout.dialog_vpn_premium_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVpnPremiumInfoBinding bind(@NonNull View rootView) {
    // Set before each search so that after a break it holds the ID that was not found; for
    // example, if tvNo is missing, id equals AppResources.id.tvNo when control reaches the
    // exception.
    int id;
    missingId: {
      id = AppResources.id.clCancel;
      ConstraintLayout clCancel = ViewBindings.findChildViewById(rootView, id);
      if (clCancel == null) {
        break missingId;
      }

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

      id = AppResources.id.tvNo;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = AppResources.id.tvYes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it must itself be a ConstraintLayout;
      // findChildViewById would never match the root.
      return new DialogVpnPremiumInfoBinding((ConstraintLayout) rootView, clCancel, frmlContainer,
          ivCloseScreen, tvNo, tvYes);
    }
    // The exception message carries the full resource name of the missing ID; getResourceName
    // throws Resources.NotFoundException instead if that ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
