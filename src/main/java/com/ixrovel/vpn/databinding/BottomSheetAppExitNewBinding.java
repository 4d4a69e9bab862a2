/*
 * Binds the bottom_sheet_app_exit_new layout. bind looks up six required views under the root in a
 * fixed order and wraps the included native_ad_layout_exit view in its own
 * LayoutViewNativeAdBinding. Only when all of that succeeds does it hand the results to the
 * private constructor. The inflate overloads build the view tree and go through the same bind, so
 * each instance holds references into a single inflated tree. The first view that is not found
 * ends the lookups and raises a NullPointerException that names it.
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

public final class BottomSheetAppExitNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCancel;

  @NonNull
  public final TextView exit;

  @NonNull
  public final FrameLayout frmlContainer;

  @NonNull
  public final ImageView ivCloseScreen;

  /**
   * A nested holder built from the view found under native_ad_layout_exit, so the views it holds
   * live inside this sheet's tree.
   */
  @NonNull
  public final LayoutViewNativeAdBinding nativeAdLayoutExit;

  @NonNull
  public final TextView tvAdMoreTime;

  @NonNull
  public static BottomSheetAppExitNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAppExitNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only supplies layout params here. The addView below does the attaching,
    // which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_app_exit_new, parent, false);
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

  private BottomSheetAppExitNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCancel, @NonNull TextView exit,
      @NonNull FrameLayout frmlContainer, @NonNull ImageView ivCloseScreen,
      @NonNull LayoutViewNativeAdBinding nativeAdLayoutExit, @NonNull TextView tvAdMoreTime) {
    this.rootView = rootView;
    this.clCancel = clCancel;
    this.exit = exit;
    this.frmlContainer = frmlContainer;
    this.ivCloseScreen = ivCloseScreen;
    this.nativeAdLayoutExit = nativeAdLayoutExit;
    this.tvAdMoreTime = tvAdMoreTime;
  }

  @NonNull
  public static BottomSheetAppExitNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = AppResources.id.clCancel;
      ConstraintLayout clCancel = ViewBindings.findChildViewById(rootView, id);
      if (clCancel == null) {
        break missingId;
      }

      id = AppResources.id.exit;
      TextView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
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

      id = AppResources.id.native_ad_layout_exit;
      View nativeAdLayoutExit = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayoutExit == null) {
        break missingId;
      }
      // The include is bound before tvAdMoreTime is looked up. If this nested bind throws, that
      // exception leaves this method first, and tvAdMoreTime is never checked.
      LayoutViewNativeAdBinding binding_nativeAdLayoutExit = LayoutViewNativeAdBinding.bind(nativeAdLayoutExit);

      id = AppResources.id.tvAdMoreTime;
      TextView tvAdMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdMoreTime == null) {
        break missingId;
      }

      // Reached only after all six lookups and the nested bind succeed. The root cast still throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new BottomSheetAppExitNewBinding((ConstraintLayout) rootView, clCancel, exit,
          frmlContainer, ivCloseScreen, binding_nativeAdLayoutExit, tvAdMoreTime);
    }
    // id still holds the last id tried. For example, if clCancel and exit are found but
    // frmlContainer is not, id equals AppResources.id.frmlContainer, and getResourceName turns it
    // into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
