/*
 * Binds the bottom_sheet_time_added layout to a holder of thirteen direct child views, the
 * ConstraintLayout root, and one nested BannerAdItemBinding for the included banner layout. bind
 * walks the ids in declaration order, stops at the first one not found, and passes the results to
 * the private constructor. The inflate overloads inflate bottom_sheet_time_added first and then
 * call bind. Because the nested holder comes from BannerAdItemBinding.bind, a failure inside the
 * included layout surfaces as that method's exception, partway through this one's lookups.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrovel.vpn.AppResources;

public final class BottomSheetTimeAddedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerAdViewContainerParent;

  @NonNull
  public final FrameLayout flNativeIconAd;

  @NonNull
  public final FrameLayout frmlContainer;

  /**
   * A nested holder whose frmlAdViewContainer is the FrameLayout inside the view found under
   * includeBannerAdLayout, so callers reach it as includeBannerAdLayout.frmlAdViewContainer.
   */
  @NonNull
  public final BannerAdItemBinding includeBannerAdLayout;

  @NonNull
  public final ImageView ivAdTag;

  @NonNull
  public final ImageView ivCloseScreen;

  /**
   * A LottieAnimationView, not an ImageView. If the layout has another view type under this id,
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LottieAnimationView ivFeatureIcon;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final ConstraintLayout llAddMoreTime;

  /**
   * Typed as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View shine;

  @NonNull
  public final TextView tvAdMoreTime;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvTimeAddedLabel;

  @NonNull
  public final TextView tvTimeAddedMsg;

  @NonNull
  public static BottomSheetTimeAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTimeAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given only shapes the layout params here, and the view is attached by the
    // explicit addView. attachToParent true with a null parent fails at that addView.
    View root = inflater.inflate(AppResources.layout.bottom_sheet_time_added, parent, false);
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

  private BottomSheetTimeAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerAdViewContainerParent, @NonNull FrameLayout flNativeIconAd,
      @NonNull FrameLayout frmlContainer, @NonNull BannerAdItemBinding includeBannerAdLayout,
      @NonNull ImageView ivAdTag, @NonNull ImageView ivCloseScreen,
      @NonNull LottieAnimationView ivFeatureIcon, @NonNull ImageView ivTimer,
      @NonNull ConstraintLayout llAddMoreTime, @NonNull View shine, @NonNull TextView tvAdMoreTime,
      @NonNull TextView tvConnect, @NonNull TextView tvTimeAddedLabel,
      @NonNull TextView tvTimeAddedMsg) {
    this.rootView = rootView;
    this.bannerAdViewContainerParent = bannerAdViewContainerParent;
    this.flNativeIconAd = flNativeIconAd;
    this.frmlContainer = frmlContainer;
    this.includeBannerAdLayout = includeBannerAdLayout;
    this.ivAdTag = ivAdTag;
    this.ivCloseScreen = ivCloseScreen;
    this.ivFeatureIcon = ivFeatureIcon;
    this.ivTimer = ivTimer;
    this.llAddMoreTime = llAddMoreTime;
    this.shine = shine;
    this.tvAdMoreTime = tvAdMoreTime;
    this.tvConnect = tvConnect;
    this.tvTimeAddedLabel = tvTimeAddedLabel;
    this.tvTimeAddedMsg = tvTimeAddedMsg;
  }

  @NonNull
  public static BottomSheetTimeAddedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = AppResources.id.bannerAdViewContainerParent;
      LinearLayout bannerAdViewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainerParent == null) {
        break missingId;
      }

      id = AppResources.id.flNativeIconAd;
      FrameLayout flNativeIconAd = ViewBindings.findChildViewById(rootView, id);
      if (flNativeIconAd == null) {
        break missingId;
      }

      id = AppResources.id.frmlContainer;
      FrameLayout frmlContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmlContainer == null) {
        break missingId;
      }

      id = AppResources.id.includeBannerAdLayout;
      // Looked up as a plain View because only BannerAdItemBinding.bind needs its type, and that
      // method casts it to ConstraintLayout.
      View includeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeBannerAdLayout == null) {
        break missingId;
      }
      // If the include lacks frmlAdViewContainer, BannerAdItemBinding.bind throws its own
      // NullPointerException naming that id, and ivAdTag and every view after it go unchecked. If
      // the included root is not a ConstraintLayout, the cast there throws ClassCastException
      // instead.
      BannerAdItemBinding binding_includeBannerAdLayout = BannerAdItemBinding.bind(includeBannerAdLayout);

      id = AppResources.id.ivAdTag;
      ImageView ivAdTag = ViewBindings.findChildViewById(rootView, id);
      if (ivAdTag == null) {
        break missingId;
      }

      id = AppResources.id.ivCloseScreen;
      ImageView ivCloseScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseScreen == null) {
        break missingId;
      }

      id = AppResources.id.ivFeatureIcon;
      LottieAnimationView ivFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = AppResources.id.llAddMoreTime;
      ConstraintLayout llAddMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (llAddMoreTime == null) {
        break missingId;
      }

      id = AppResources.id.shine;
      View shine = ViewBindings.findChildViewById(rootView, id);
      if (shine == null) {
        break missingId;
      }

      id = AppResources.id.tvAdMoreTime;
      TextView tvAdMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdMoreTime == null) {
        break missingId;
      }

      id = AppResources.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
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

      // Reached only after all fourteen lookups and the nested bind succeed. The cast of rootView
      // can still throw ClassCastException if the root is not a ConstraintLayout.
      return new BottomSheetTimeAddedBinding((ConstraintLayout) rootView, bannerAdViewContainerParent,
          flNativeIconAd, frmlContainer, binding_includeBannerAdLayout, ivAdTag, ivCloseScreen,
          ivFeatureIcon, ivTimer, llAddMoreTime, shine, tvAdMoreTime, tvConnect, tvTimeAddedLabel,
          tvTimeAddedMsg);
    }
    // Example: if the first nine lookups succeed and shine is missing, id equals
    // AppResources.id.shine, so the message names shine. The four TextViews after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
