/*
 * Holds direct references to the views of the upate_bottom_sheet layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and pass the new root to bind. bind
 * finds each of the fifteen child views by id and builds the instance. A caller may also call bind
 * on a view it inflated itself. All fields are final and set once, so a binding stays tied to the
 * one view tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class UpateBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crossSheet;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final LinearLayout llText2;

  @NonNull
  public final LinearLayout llText3;

  @NonNull
  public final LinearLayout llText4;

  @NonNull
  public final LinearLayout llText5;

  @NonNull
  public final LinearLayout llText6;

  @NonNull
  public final TextView newVersionTxt;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView upgradeNow;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private UpateBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crossSheet,
      @NonNull TextView currentVersion, @NonNull LinearLayout llText2,
      @NonNull LinearLayout llText3, @NonNull LinearLayout llText4, @NonNull LinearLayout llText5,
      @NonNull LinearLayout llText6, @NonNull TextView newVersionTxt, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView upgradeNow) {
    this.rootView = rootView;
    this.crossSheet = crossSheet;
    this.currentVersion = currentVersion;
    this.llText2 = llText2;
    this.llText3 = llText3;
    this.llText4 = llText4;
    this.llText5 = llText5;
    this.llText6 = llText6;
    this.newVersionTxt = newVersionTxt;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.upgradeNow = upgradeNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller has to place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching is always false because an attached inflate returns the parent instead of the
    // layout root, and bind needs the root.
    View root = inflater.inflate(AppResources.layout.upate_bottom_sheet, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpateBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so id still holds the id
    // that was being looked up when the view was not found.
    missingId: {
      id = AppResources.id.crossSheet;
      ImageView crossSheet = ViewBindings.findChildViewById(rootView, id);
      if (crossSheet == null) {
        break missingId;
      }

      id = AppResources.id.currentVersion;
      TextView currentVersion = ViewBindings.findChildViewById(rootView, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = AppResources.id.llText2;
      LinearLayout llText2 = ViewBindings.findChildViewById(rootView, id);
      if (llText2 == null) {
        break missingId;
      }

      id = AppResources.id.llText3;
      LinearLayout llText3 = ViewBindings.findChildViewById(rootView, id);
      if (llText3 == null) {
        break missingId;
      }

      id = AppResources.id.llText4;
      LinearLayout llText4 = ViewBindings.findChildViewById(rootView, id);
      if (llText4 == null) {
        break missingId;
      }

      id = AppResources.id.llText5;
      LinearLayout llText5 = ViewBindings.findChildViewById(rootView, id);
      if (llText5 == null) {
        break missingId;
      }

      id = AppResources.id.llText6;
      LinearLayout llText6 = ViewBindings.findChildViewById(rootView, id);
      if (llText6 == null) {
        break missingId;
      }

      id = AppResources.id.newVersionTxt;
      TextView newVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (newVersionTxt == null) {
        break missingId;
      }

      id = AppResources.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = AppResources.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = AppResources.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = AppResources.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = AppResources.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = AppResources.id.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = AppResources.id.upgradeNow;
      TextView upgradeNow = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNow == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast requires the root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new UpateBottomSheetBinding((ConstraintLayout) rootView, crossSheet, currentVersion,
          llText2, llText3, llText4, llText5, llText6, newVersionTxt, text1, text2, text3, text4,
          text5, text6, upgradeNow);
    }
    // For example, if crossSheet through text2 are found but text3 is not, id equals
    // AppResources.id.text3 at this point, and the exception message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
