/*
 * Binds the connection-status screen, whose root is a ConstraintLayout, to one typed, non-null
 * field per required child, including a nested binding for an included banner-ad layout. The
 * inflate overloads create the tree and pass its root to bind. bind looks up each child by id in
 * field order and builds the object only after every lookup succeeds. A missing id ends the search
 * with a NullPointerException naming it, so a binding either holds every view or is not created.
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

public final class VpnConnectionStatusScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerAdViewContainerParent;

  @NonNull
  public final FrameLayout frmlContainer;

  /**
   * Holds a binding of the included layout rather than its root view, so views inside it are
   * reached through that binding's own fields.
   */
  @NonNull
  public final BannerAdItemBinding includeBannerAdLayout;

  @NonNull
  public final ImageView ivAdTag;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final LottieAnimationView ivFeatureIcon;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivLinkedIn;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final LinearLayout llBottomParent;

  @NonNull
  public final ConstraintLayout llDone;

  /**
   * Typed only as View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View shine;

  @NonNull
  public final TextView tvAdMoreTime;

  @NonNull
  public final TextView tvConnectWithUs;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMsg;

  /**
   * Private so that instances come only from bind, after each argument has been checked; it stores
   * references and does no other work.
   */
  private VpnConnectionStatusScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerAdViewContainerParent, @NonNull FrameLayout frmlContainer,
      @NonNull BannerAdItemBinding includeBannerAdLayout, @NonNull ImageView ivAdTag,
      @NonNull ImageView ivCloseScreen, @NonNull ImageView ivFacebook,
      @NonNull LottieAnimationView ivFeatureIcon, @NonNull ImageView ivInstagram,
      @NonNull ImageView ivLinkedIn, @NonNull ImageView ivYoutube,
      @NonNull LinearLayout llBottomParent, @NonNull ConstraintLayout llDone, @NonNull View shine,
      @NonNull TextView tvAdMoreTime, @NonNull TextView tvConnectWithUs,
      @NonNull TextView tvConnectionStatus, @NonNull TextView tvFeedback, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.bannerAdViewContainerParent = bannerAdViewContainerParent;
    this.frmlContainer = frmlContainer;
    this.includeBannerAdLayout = includeBannerAdLayout;
    this.ivAdTag = ivAdTag;
    this.ivCloseScreen = ivCloseScreen;
    this.ivFacebook = ivFacebook;
    this.ivFeatureIcon = ivFeatureIcon;
    this.ivInstagram = ivInstagram;
    this.ivLinkedIn = ivLinkedIn;
    this.ivYoutube = ivYoutube;
    this.llBottomParent = llBottomParent;
    this.llDone = llDone;
    this.shine = shine;
    this.tvAdMoreTime = tvAdMoreTime;
    this.tvConnectWithUs = tvConnectWithUs;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvFeedback = tvFeedback;
    this.tvMsg = tvMsg;
  }

  /**
   * Returns the same view that was passed to bind, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's XML layout_ attributes yield no LayoutParams until the root is
   * added to a container.
   */
  @NonNull
  public static VpnConnectionStatusScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnConnectionStatusScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps LayoutParams from parent and returns the
    // screen's root, which bind needs. attachToParent true requires a non-null parent, and if bind
    // then throws, the root has already been added to parent.
    View root = inflater.inflate(AppResources.layout.vpn_connection_status_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not rootView itself; when several children are missing,
   * only the earliest in this order is named.
   */
  @NonNull
  public static VpnConnectionStatusScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's id.
    int id;
    missingId: {
      id = AppResources.id.bannerAdViewContainerParent;
      LinearLayout bannerAdViewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainerParent == null) {
        break missingId;
      }

      id = AppResources.id.frmlContainer;
      FrameLayout frmlContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmlContainer == null) {
        break missingId;
      }

      id = AppResources.id.includeBannerAdLayout;
      // Looked up as a plain View, because the id given on an include tag is applied to the root
      // of the included layout.
      View includeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeBannerAdLayout == null) {
        break missingId;
      }
      // BannerAdItemBinding.bind runs outside the null checks, so anything it throws propagates
      // unchanged and the later children are never looked up; the message below covers only ids
      // checked in this method.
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

      id = AppResources.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = AppResources.id.ivFeatureIcon;
      // findChildViewById is generic, so a view with this id that is not a LottieAnimationView
      // fails here with ClassCastException rather than yielding null.
      LottieAnimationView ivFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivInstagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = AppResources.id.ivLinkedIn;
      ImageView ivLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkedIn == null) {
        break missingId;
      }

      id = AppResources.id.ivYoutube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      id = AppResources.id.llBottomParent;
      LinearLayout llBottomParent = ViewBindings.findChildViewById(rootView, id);
      if (llBottomParent == null) {
        break missingId;
      }

      id = AppResources.id.llDone;
      ConstraintLayout llDone = ViewBindings.findChildViewById(rootView, id);
      if (llDone == null) {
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

      id = AppResources.id.tvConnectWithUs;
      TextView tvConnectWithUs = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWithUs == null) {
        break missingId;
      }

      id = AppResources.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = AppResources.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = AppResources.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new VpnConnectionStatusScreenBinding((ConstraintLayout) rootView,
          bannerAdViewContainerParent, frmlContainer, binding_includeBannerAdLayout, ivAdTag,
          ivCloseScreen, ivFacebook, ivFeatureIcon, ivInstagram, ivLinkedIn, ivYoutube,
          llBottomParent, llDone, shine, tvAdMoreTime, tvConnectWithUs, tvConnectionStatus,
          tvFeedback, tvMsg);
    }
    // Example: if ivYoutube is the first absent view, id still holds AppResources.id.ivYoutube and
    // the message ends with its name in package:id/name form. An id unknown to the resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
