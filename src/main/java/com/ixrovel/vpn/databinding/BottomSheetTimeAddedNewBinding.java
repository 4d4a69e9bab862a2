/*
 * Holds typed references to the views of the bottom_sheet_time_added_new layout, so callers can
 * reach each view without repeated lookups. The inflate overloads inflate the layout, optionally
 * attach it to a parent, and hand the root to bind. bind finds every required child by its
 * resource id, wraps the included banner layout in its own BannerAdItemBinding, and passes
 * everything to the private constructor. A binding is built only when every lookup succeeds;
 * otherwise bind throws before any instance exists, so each view field of a returned binding holds
 * a found view.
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

import com.ixrovel.vpn.AppResources;

public final class BottomSheetTimeAddedNewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it receives to
   * ConstraintLayout only after all lookups pass, so a layout with another root type fails with a
   * ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerAdViewContainerParent;

  @NonNull
  public final FrameLayout flCircleContainer;

  @NonNull
  public final FrameLayout flNativeIconAd;

  /**
   * Holds a binding rather than a raw view. bind looks up the include's root by id and passes it
   * to BannerAdItemBinding.bind, so the included layout's children are reached through this
   * object.
   */
  @NonNull
  public final BannerAdItemBinding includeBannerAdLayout;

  @NonNull
  public final ImageView ivArrow1;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivCheckBadge;

  @NonNull
  public final ImageView ivCircleImage;

  @NonNull
  public final ImageView ivClapper;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final ConstraintLayout llAddMoreTime;

  @NonNull
  public final View shine;

  @NonNull
  public final TextView tvAdMoreTime;

  @NonNull
  public final ConstraintLayout tvConnect;

  @NonNull
  public final TextView tvContinueSurfing;

  @NonNull
  public final TextView tvStayConnectedSub;

  @NonNull
  public final TextView tvTimeAddedMsg;

  @NonNull
  public final TextView tvTimeAddedTitle;

  @NonNull
  public final TextView tvTimeLabel;

  @NonNull
  public final TextView tvTimeNumber;

  @NonNull
  public final TextView tvWatchTitle;

  /**
   * Only bind calls this private constructor, and only after each lookup has succeeded. It just
   * stores the references, so its argument order must match the order bind passes them in.
   */
  private BottomSheetTimeAddedNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerAdViewContainerParent, @NonNull FrameLayout flCircleContainer,
      @NonNull FrameLayout flNativeIconAd, @NonNull BannerAdItemBinding includeBannerAdLayout,
      @NonNull ImageView ivArrow1, @NonNull ImageView ivArrow2, @NonNull ImageView ivCheckBadge,
      @NonNull ImageView ivCircleImage, @NonNull ImageView ivClapper,
      @NonNull ImageView ivCloseScreen, @NonNull ImageView ivWifiIcon,
      @NonNull ConstraintLayout llAddMoreTime, @NonNull View shine, @NonNull TextView tvAdMoreTime,
      @NonNull ConstraintLayout tvConnect, @NonNull TextView tvContinueSurfing,
      @NonNull TextView tvStayConnectedSub, @NonNull TextView tvTimeAddedMsg,
      @NonNull TextView tvTimeAddedTitle, @NonNull TextView tvTimeLabel,
      @NonNull TextView tvTimeNumber, @NonNull TextView tvWatchTitle) {
    this.rootView = rootView;
    this.bannerAdViewContainerParent = bannerAdViewContainerParent;
    this.flCircleContainer = flCircleContainer;
    this.flNativeIconAd = flNativeIconAd;
    this.includeBannerAdLayout = includeBannerAdLayout;
    this.ivArrow1 = ivArrow1;
    this.ivArrow2 = ivArrow2;
    this.ivCheckBadge = ivCheckBadge;
    this.ivCircleImage = ivCircleImage;
    this.ivClapper = ivClapper;
    this.ivCloseScreen = ivCloseScreen;
    this.ivWifiIcon = ivWifiIcon;
    this.llAddMoreTime = llAddMoreTime;
    this.shine = shine;
    this.tvAdMoreTime = tvAdMoreTime;
    this.tvConnect = tvConnect;
    this.tvContinueSurfing = tvContinueSurfing;
    this.tvStayConnectedSub = tvStayConnectedSub;
    this.tvTimeAddedMsg = tvTimeAddedMsg;
    this.tvTimeAddedTitle = tvTimeAddedTitle;
    this.tvTimeLabel = tvTimeLabel;
    this.tvTimeNumber = tvTimeNumber;
    this.tvWatchTitle = tvWatchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must place it.
   */
  @NonNull
  public static BottomSheetTimeAddedNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only so the root receives layout parameters suited to it;
   * attachToRoot is always false, and attaching is done by hand below. When attachToParent is
   * true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static BottomSheetTimeAddedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.bottom_sheet_time_added_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Walks the required ids in a fixed order inside a labelled block. The first lookup that returns
   * null breaks out with id still holding that view's id, and control falls through to build the
   * error. For example, if ivClapper is absent, the eight lookups before it succeed and the break
   * happens with id set to ivClapper's id, so the exception names that resource; later views such
   * as ivCloseScreen are never searched.
   */
  @NonNull
  public static BottomSheetTimeAddedNewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // A break from this label skips the constructor call and lands on the error path below, so no
    // partly filled binding is ever created.
    missingId: {
      id = AppResources.id.bannerAdViewContainerParent;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view carries the id.
      LinearLayout bannerAddViewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAddViewContainerParent == null) {
        break missingId;
      }

      id = AppResources.id.flCircleContainer;
      FrameLayout flCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCircleContainer == null) {
        break missingId;
      }

      id = AppResources.id.flNativeIconAd;
      FrameLayout flNativeIconAd = ViewBindings.findChildViewById(rootView, id);
      if (flNativeIconAd == null) {
        break missingId;
      }

      id = AppResources.id.includeBannerAdLayout;
      View includeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeBannerAdLayout == null) {
        break missingId;
      }
      // Reached only after the include's root was found, so this path never hands null to
      // BannerAdItemBinding.bind.
      BannerAdItemBinding binding_includeBannerAdLayout = BannerAdItemBinding.bind(includeBannerAdLayout);

      id = AppResources.id.ivArrow1;
      ImageView ivArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow1 == null) {
        break missingId;
      }

      id = AppResources.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = AppResources.id.ivCheckBadge;
      ImageView ivCheckBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBadge == null) {
        break missingId;
      }

      id = AppResources.id.ivCircleImage;
      ImageView ivCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleImage == null) {
        break missingId;
      }

      id = AppResources.id.ivClapper;
      ImageView ivClapper = ViewBindings.findChildViewById(rootView, id);
      if (ivClapper == null) {
        break missingId;
      }

      id = AppResources.id.ivCloseScreen;
      ImageView ivCloseScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseScreen == null) {
        break missingId;
      }

      id = AppResources.id.ivWifiIcon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      id = AppResources.id.llAddMoreTime;
      ConstraintLayout llAddMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (llAddMoreTime == null) {
        break missingId;
      }

      id = AppResources.id.shine;
      // shine is held as a plain View, so a view of any class with this id satisfies the lookup.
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
      // Like every typed lookup here, the result is cast to the declared type on assignment. A
      // view with this id but another class therefore throws ClassCastException instead of taking
      // the break.
      ConstraintLayout tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = AppResources.id.tvContinueSurfing;
      TextView tvContinueSurfing = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueSurfing == null) {
        break missingId;
      }

      id = AppResources.id.tvStayConnectedSub;
      TextView tvStayConnectedSub = ViewBindings.findChildViewById(rootView, id);
      if (tvStayConnectedSub == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeAddedMsg;
      TextView tvTimeAddedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAddedMsg == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeAddedTitle;
      TextView tvTimeAddedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAddedTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeLabel;
      TextView tvTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLabel == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeNumber;
      TextView tvTimeNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeNumber == null) {
        break missingId;
      }

      id = AppResources.id.tvWatchTitle;
      TextView tvWatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root itself is cast rather than searched,
      // because findChildViewById never returns rootView.
      return new BottomSheetTimeAddedNewBinding((ConstraintLayout) rootView,
          bannerAddViewContainerParent, flCircleContainer, flNativeIconAd,
          binding_includeBannerAdLayout, ivArrow1, ivArrow2, ivCheckBadge, ivCircleImage, ivClapper,
          ivCloseScreen, ivWifiIcon, llAddMoreTime, shine, tvAdMoreTime, tvConnect,
          tvContinueSurfing, tvStayConnectedSub, tvTimeAddedMsg, tvTimeAddedTitle, tvTimeLabel,
          tvTimeNumber, tvWatchTitle);
    }
    // id holds whichever lookup failed. getResourceName turns it into the package:type/entry name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws at bind time, so a missing view surfaces here instead of as a null field later in a
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
