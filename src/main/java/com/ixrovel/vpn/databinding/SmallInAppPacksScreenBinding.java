/*
 * Binds the small_in_app_packs_screen layout: a ConstraintLayout root, 17 required child views and
 * one included layout that is wrapped in its own BannerAdItemBinding. Callers go through either
 * inflate overload, which inflates and then calls bind, or they call bind on a tree they already
 * hold. bind checks each id in a fixed order and binds the included layout as soon as its root is
 * found. It throws, naming the first missing id, so a returned binding has every field set.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class SmallInAppPacksScreenBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backgroundll;

  @NonNull
  public final LinearLayout bannerAdViewContainerParent;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CardView cardRipple;

  /**
   * Not a plain view but a binding over the included layout, built in bind from the view found
   * under the includeBannerAdLayout id. That view itself is not stored in a field here.
   */
  @NonNull
  public final BannerAdItemBinding includeBannerAdLayout;

  @NonNull
  public final ImageView ivCloseScreen;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivLinkedIn;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final LinearLayout llBottomParent;

  @NonNull
  public final LinearLayout llPacksContainer;

  @NonNull
  public final ProgressBar progressBarCyclic;

  /**
   * A ScrollView inside the layout, distinct from the ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView smallPackRecyclerview;

  @NonNull
  public final TextView tvConnectWithUs;

  @NonNull
  public final TextView tvPackLabel;

  @NonNull
  public final TextView tvPackLabel1;

  private SmallInAppPacksScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backgroundll, @NonNull LinearLayout bannerAdViewContainerParent,
      @NonNull Button btnContinue, @NonNull CardView cardRipple,
      @NonNull BannerAdItemBinding includeBannerAdLayout, @NonNull ImageView ivCloseScreen,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivInstagram, @NonNull ImageView ivLinkedIn,
      @NonNull ImageView ivYoutube, @NonNull LinearLayout llBottomParent,
      @NonNull LinearLayout llPacksContainer, @NonNull ProgressBar progressBarCyclic,
      @NonNull ScrollView scrollView, @NonNull RecyclerView smallPackRecyclerview,
      @NonNull TextView tvConnectWithUs, @NonNull TextView tvPackLabel,
      @NonNull TextView tvPackLabel1) {
    this.rootView = rootView;
    this.backgroundll = backgroundll;
    this.bannerAdViewContainerParent = bannerAdViewContainerParent;
    this.btnContinue = btnContinue;
    this.cardRipple = cardRipple;
    this.includeBannerAdLayout = includeBannerAdLayout;
    this.ivCloseScreen = ivCloseScreen;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivLinkedIn = ivLinkedIn;
    this.ivYoutube = ivYoutube;
    this.llBottomParent = llBottomParent;
    this.llPacksContainer = llPacksContainer;
    this.progressBarCyclic = progressBarCyclic;
    this.scrollView = scrollView;
    this.smallPackRecyclerview = smallPackRecyclerview;
    this.tvConnectWithUs = tvConnectWithUs;
    this.tvPackLabel = tvPackLabel;
    this.tvPackLabel1 = tvPackLabel1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving layout params to whoever later adds the
   * root to a container.
   */
  @NonNull
  public static SmallInAppPacksScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because the root is added with
   * parent.addView. With false, parent only supplies layout params for the root.
   */
  @NonNull
  public static SmallInAppPacksScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the layout's root itself, which is what bind needs in
    // order to find the children and cast the root to ConstraintLayout.
    View root = inflater.inflate(AppResources.layout.small_in_app_packs_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup types come from the local variables, so a layout element of another class under one of
   * these ids ends in ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static SmallInAppPacksScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      id = AppResources.id.backgroundll;
      LinearLayout backgroundll = ViewBindings.findChildViewById(rootView, id);
      if (backgroundll == null) {
        break missingId;
      }

      id = AppResources.id.bannerAdViewContainerParent;
      LinearLayout bannerAdViewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainerParent == null) {
        break missingId;
      }

      id = AppResources.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = AppResources.id.cardRipple;
      CardView cardRipple = ViewBindings.findChildViewById(rootView, id);
      if (cardRipple == null) {
        break missingId;
      }

      // The include is found as a plain View, since its class is whatever the included layout's
      // root is.
      id = AppResources.id.includeBannerAdLayout;
      View includeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeBannerAdLayout == null) {
        break missingId;
      }
      // Binding the include right away means any error from the nested bind is raised before
      // ivCloseScreen and the later ids are checked. id still holds includeBannerAdLayout's id
      // during that call.
      BannerAdItemBinding binding_includeBannerAdLayout = BannerAdItemBinding.bind(includeBannerAdLayout);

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

      id = AppResources.id.llPacksContainer;
      LinearLayout llPacksContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPacksContainer == null) {
        break missingId;
      }

      id = AppResources.id.progressBarCyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      id = AppResources.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.id.small_pack_recyclerview;
      RecyclerView smallPackRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (smallPackRecyclerview == null) {
        break missingId;
      }

      id = AppResources.id.tvConnectWithUs;
      TextView tvConnectWithUs = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWithUs == null) {
        break missingId;
      }

      id = AppResources.id.tvPackLabel;
      TextView tvPackLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPackLabel == null) {
        break missingId;
      }

      id = AppResources.id.tvPackLabel1;
      TextView tvPackLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPackLabel1 == null) {
        break missingId;
      }

      // Reached only after all 18 lookups and the nested bind succeed. The constructor receives
      // the nested binding, not the raw include view.
      return new SmallInAppPacksScreenBinding((ConstraintLayout) rootView, backgroundll,
          bannerAdViewContainerParent, btnContinue, cardRipple, binding_includeBannerAdLayout,
          ivCloseScreen, ivFacebook, ivInstagram, ivLinkedIn, ivYoutube, llBottomParent,
          llPacksContainer, progressBarCyclic, scrollView, smallPackRecyclerview, tvConnectWithUs,
          tvPackLabel, tvPackLabel1);
    }
    // For example, if every id up to progressBarCyclic is found but scrollView is not, id still
    // holds scrollView's id and the message ends with the name id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
