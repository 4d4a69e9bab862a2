/*
 * Binds the connection-report activity layout to typed fields. inflate builds the tree from
 * AppResources.layout.activity_connection_report and passes its root to bind, which resolves every
 * required view by id in a fixed order. Five of these views are included layouts. For each one,
 * bind passes the found include root to that layout's own binding type and stores the result
 * instead of the raw View. Every lookup must succeed: the first null stops bind with a
 * NullPointerException naming that id. The private constructor only stores the references, and
 * bind is the only caller, so callers get either a full binding or an exception.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

/**
 * Exposes 41 public final view fields plus the private root. Each field is set once and never
 * changes, so one instance stays tied to one inflated tree.
 */
public final class ActivityConnectionReportBinding implements ViewBinding {
  /**
   * Reached only through getRoot. Its type is ConstraintLayout because bind casts the root it is
   * given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerAdViewContainerParent;

  @NonNull
  public final LinearLayout btn15;

  @NonNull
  public final LinearLayout btn35;

  @NonNull
  public final Button btnTimeAddedOk;

  @NonNull
  public final LinearLayout btnWatchAdOneMore;

  @NonNull
  public final CardView card15;

  @NonNull
  public final CardView card35;

  @NonNull
  public final CardView cardOneMoreAd;

  @NonNull
  public final CardView cardTimeAdded;

  @NonNull
  public final ConstraintLayout clAddTimeButtons;

  @NonNull
  public final ConstraintLayout clDialogWrapper;

  @NonNull
  public final ConstraintLayout clOneMoreAdDialog;

  @NonNull
  public final ConstraintLayout clTimeAddedDialog;

  @NonNull
  public final ConstraintLayout clUpper;

  /**
   * Nested binding for an included layout; the views inside that include are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ViewConnectionRateUsBinding connectionRateUs;

  /**
   * Nested binding, built in bind from the view found under connection_rate_us_thank_you.
   */
  @NonNull
  public final ViewRatingThankYouCardBinding connectionRateUsThankYou;

  @NonNull
  public final CardView cvPremium;

  @NonNull
  public final FrameLayout frmlRateUS;

  /**
   * Nested binding wrapping the include found under includeBannerAdLayout.
   */
  @NonNull
  public final BannerAdItemBinding includeBannerAdLayout;

  /**
   * Nested binding wrapping the include found under include_connection_report.
   */
  @NonNull
  public final ViewConnectionReportBinding includeConnectionReport;

  @NonNull
  public final ImageView ivAdIconOneMore;

  @NonNull
  public final ImageView ivArrowOneMore;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivDialogClock;

  @NonNull
  public final ImageView ivNodeVpn;

  @NonNull
  public final LinearLayout llConnection;

  @NonNull
  public final LinearLayout llSocialMedia;

  @NonNull
  public final LinearLayout llSocialMediaNetworks;

  @NonNull
  public final ProgressBar loadingProgressbar;

  /**
   * Nested binding wrapping the include found under native_ad_layout_report.
   */
  @NonNull
  public final LayoutViewNativeAdBinding nativeAdLayoutReport;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv35;

  @NonNull
  public final TextView tvAd15;

  @NonNull
  public final TextView tvAd35;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTime;

  @NonNull
  public final TextView tvMoreAdsToUnlock;

  @NonNull
  public final TextView tvOneMoreAdMainTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatchAd35;

  @NonNull
  public final TextView tvWatchAdOneMoreText;

  @NonNull
  public static ActivityConnectionReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created detached, without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout root itself rather
    // than the parent, which bind requires.
    View root = inflater.inflate(AppResources.layout.activity_connection_report, parent, false);
    // Attaching by hand after inflating gives the same tree as attaching during inflation; parent
    // must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast, narrowed from the View type the ViewBinding interface
    // declares to ConstraintLayout.
    return rootView;
  }

  /**
   * Private so that bind is the only way to create an instance, and bind passes only views it has
   * already checked for null. The constructor copies references and validates nothing itself.
   */
  private ActivityConnectionReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerAdViewContainerParent, @NonNull LinearLayout btn15,
      @NonNull LinearLayout btn35, @NonNull Button btnTimeAddedOk,
      @NonNull LinearLayout btnWatchAdOneMore, @NonNull CardView card15, @NonNull CardView card35,
      @NonNull CardView cardOneMoreAd, @NonNull CardView cardTimeAdded,
      @NonNull ConstraintLayout clAddTimeButtons, @NonNull ConstraintLayout clDialogWrapper,
      @NonNull ConstraintLayout clOneMoreAdDialog, @NonNull ConstraintLayout clTimeAddedDialog,
      @NonNull ConstraintLayout clUpper, @NonNull ViewConnectionRateUsBinding connectionRateUs,
      @NonNull ViewRatingThankYouCardBinding connectionRateUsThankYou, @NonNull CardView cvPremium,
      @NonNull FrameLayout frmlRateUS, @NonNull BannerAdItemBinding includeBannerAdLayout,
      @NonNull ViewConnectionReportBinding includeConnectionReport,
      @NonNull ImageView ivAdIconOneMore, @NonNull ImageView ivArrowOneMore,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivDialogClock,
      @NonNull ImageView ivNodeVpn, @NonNull LinearLayout llConnection,
      @NonNull LinearLayout llSocialMedia, @NonNull LinearLayout llSocialMediaNetworks,
      @NonNull ProgressBar loadingProgressbar, @NonNull LayoutViewNativeAdBinding nativeAdLayoutReport,
      @NonNull TextView tv15, @NonNull TextView tv35, @NonNull TextView tvAd15,
      @NonNull TextView tvAd35, @NonNull TextView tvDialogSubtitle, @NonNull TextView tvDialogTime,
      @NonNull TextView tvMoreAdsToUnlock, @NonNull TextView tvOneMoreAdMainTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvWatchAd35,
      @NonNull TextView tvWatchAdOneMoreText) {
    // Assignment order does not matter here, but the parameter order must match the argument list
    // in bind.
    this.rootView = rootView;
    this.bannerAdViewContainerParent = bannerAdViewContainerParent;
    this.btn15 = btn15;
    this.btn35 = btn35;
    this.btnTimeAddedOk = btnTimeAddedOk;
    this.btnWatchAdOneMore = btnWatchAdOneMore;
    this.card15 = card15;
    this.card35 = card35;
    this.cardOneMoreAd = cardOneMoreAd;
    this.cardTimeAdded = cardTimeAdded;
    this.clAddTimeButtons = clAddTimeButtons;
    this.clDialogWrapper = clDialogWrapper;
    this.clOneMoreAdDialog = clOneMoreAdDialog;
    this.clTimeAddedDialog = clTimeAddedDialog;
    this.clUpper = clUpper;
    this.connectionRateUs = connectionRateUs;
    this.connectionRateUsThankYou = connectionRateUsThankYou;
    this.cvPremium = cvPremium;
    this.frmlRateUS = frmlRateUS;
    this.includeBannerAdLayout = includeBannerAdLayout;
    this.includeConnectionReport = includeConnectionReport;
    this.ivAdIconOneMore = ivAdIconOneMore;
    this.ivArrowOneMore = ivArrowOneMore;
    this.ivCloseDialog = ivCloseDialog;
    this.ivDialogClock = ivDialogClock;
    this.ivNodeVpn = ivNodeVpn;
    this.llConnection = llConnection;
    this.llSocialMedia = llSocialMedia;
    this.llSocialMediaNetworks = llSocialMediaNetworks;
    this.loadingProgressbar = loadingProgressbar;
    this.nativeAdLayoutReport = nativeAdLayoutReport;
    this.tv15 = tv15;
    this.tv35 = tv35;
    this.tvAd15 = tvAd15;
    this.tvAd35 = tvAd35;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTime = tvDialogTime;
    this.tvMoreAdsToUnlock = tvMoreAdsToUnlock;
    this.tvOneMoreAdMainTitle = tvOneMoreAdMainTitle;
    this.tvTitle = tvTitle;
    this.tvWatchAd35 = tvWatchAd35;
    this.tvWatchAdOneMoreText = tvWatchAdOneMoreText;
  }

  /**
   * Works on any inflated tree, not only one made by inflate, provided the tree contains every id
   * below and its root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityConnectionReportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup first assigns id, so a break leaves id naming the view that failed. Lookups run
    // in a fixed order and only the first missing view is reported. For example, if both btn15 and
    // tvTitle were absent, the message would name btn15, because btn15 is checked earlier and the
    // block exits there.
    missingId: {
      // id is reassigned before every findChildViewById call, so at any break it matches the
      // lookup that just returned null.
      id = AppResources.id.bannerAdViewContainerParent;
      LinearLayout bannerAdViewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainerParent == null) {
        break missingId;
      }

      id = AppResources.id.btn15;
      LinearLayout btn15 = ViewBindings.findChildViewById(rootView, id);
      if (btn15 == null) {
        break missingId;
      }

      id = AppResources.id.btn35;
      LinearLayout btn35 = ViewBindings.findChildViewById(rootView, id);
      if (btn35 == null) {
        break missingId;
      }

      id = AppResources.id.btnTimeAddedOk;
      Button btnTimeAddedOk = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeAddedOk == null) {
        break missingId;
      }

      id = AppResources.id.btnWatchAdOneMore;
      LinearLayout btnWatchAdOneMore = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAdOneMore == null) {
        break missingId;
      }

      id = AppResources.id.card15;
      CardView card15 = ViewBindings.findChildViewById(rootView, id);
      if (card15 == null) {
        break missingId;
      }

      id = AppResources.id.card35;
      CardView card35 = ViewBindings.findChildViewById(rootView, id);
      if (card35 == null) {
        break missingId;
      }

      id = AppResources.id.cardOneMoreAd;
      CardView cardOneMoreAd = ViewBindings.findChildViewById(rootView, id);
      if (cardOneMoreAd == null) {
        break missingId;
      }

      id = AppResources.id.cardTimeAdded;
      CardView cardTimeAdded = ViewBindings.findChildViewById(rootView, id);
      if (cardTimeAdded == null) {
        break missingId;
      }

      id = AppResources.id.clAddTimeButtons;
      ConstraintLayout clAddTimeButtons = ViewBindings.findChildViewById(rootView, id);
      if (clAddTimeButtons == null) {
        break missingId;
      }

      id = AppResources.id.clDialogWrapper;
      ConstraintLayout clDialogWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clDialogWrapper == null) {
        break missingId;
      }

      id = AppResources.id.clOneMoreAdDialog;
      ConstraintLayout clOneMoreAdDialog = ViewBindings.findChildViewById(rootView, id);
      if (clOneMoreAdDialog == null) {
        break missingId;
      }

      id = AppResources.id.clTimeAddedDialog;
      ConstraintLayout clTimeAddedDialog = ViewBindings.findChildViewById(rootView, id);
      if (clTimeAddedDialog == null) {
        break missingId;
      }

      id = AppResources.id.clUpper;
      ConstraintLayout clUpper = ViewBindings.findChildViewById(rootView, id);
      if (clUpper == null) {
        break missingId;
      }

      // Include roots are found as plain View and null-checked under the include's own id before
      // they are wrapped. The resource name here uses underscores while the field is camelCase, so
      // renaming the id in the layout means changing this constant.
      id = AppResources.id.connection_rate_us;
      View connectionRateUs = ViewBindings.findChildViewById(rootView, id);
      if (connectionRateUs == null) {
        break missingId;
      }
      // Only after the include root is confirmed present is it passed to the nested binding's
      // bind, which resolves the views inside the included layout.
      ViewConnectionRateUsBinding connectionRateUsBinding = ViewConnectionRateUsBinding.bind(connectionRateUs);

      // Same two-step pattern: first a null check under the include's id, then wrapping in its
      // binding type.
      id = AppResources.id.connection_rate_us_thank_you;
      View connectionRateUsThankYou = ViewBindings.findChildViewById(rootView, id);
      if (connectionRateUsThankYou == null) {
        break missingId;
      }
      ViewRatingThankYouCardBinding connectionRateUsThankYouBinding = ViewRatingThankYouCardBinding.bind(connectionRateUsThankYou);

      id = AppResources.id.cvPremium;
      CardView cvPremium = ViewBindings.findChildViewById(rootView, id);
      if (cvPremium == null) {
        break missingId;
      }

      id = AppResources.id.frmlRateUS;
      FrameLayout frmlRateUS = ViewBindings.findChildViewById(rootView, id);
      if (frmlRateUS == null) {
        break missingId;
      }

      // This include id is camelCase, unlike the underscore names of the other includes, so each
      // constant must match its layout id exactly.
      id = AppResources.id.includeBannerAdLayout;
      View includeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeBannerAdLayout == null) {
        break missingId;
      }
      BannerAdItemBinding includeBannerAdLayoutBinding = BannerAdItemBinding.bind(includeBannerAdLayout);

      // Checked and wrapped in the same way as the other includes; the stored field is the
      // wrapper, not this View.
      id = AppResources.id.include_connection_report;
      View includeConnectionReport = ViewBindings.findChildViewById(rootView, id);
      if (includeConnectionReport == null) {
        break missingId;
      }
      ViewConnectionReportBinding includeConnectionReportBinding = ViewConnectionReportBinding.bind(includeConnectionReport);

      id = AppResources.id.ivAdIconOneMore;
      ImageView ivAdIconOneMore = ViewBindings.findChildViewById(rootView, id);
      if (ivAdIconOneMore == null) {
        break missingId;
      }

      id = AppResources.id.ivArrowOneMore;
      ImageView ivArrowOneMore = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowOneMore == null) {
        break missingId;
      }

      id = AppResources.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = AppResources.id.ivDialogClock;
      ImageView ivDialogClock = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClock == null) {
        break missingId;
      }

      id = AppResources.id.ivNodeVpn;
      ImageView ivNodeVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivNodeVpn == null) {
        break missingId;
      }

      id = AppResources.id.llConnection;
      LinearLayout llConnection = ViewBindings.findChildViewById(rootView, id);
      if (llConnection == null) {
        break missingId;
      }

      id = AppResources.id.llSocialMedia;
      LinearLayout llSocialMedia = ViewBindings.findChildViewById(rootView, id);
      if (llSocialMedia == null) {
        break missingId;
      }

      id = AppResources.id.llSocialMediaNetworks;
      LinearLayout llSocialMediaNetworks = ViewBindings.findChildViewById(rootView, id);
      if (llSocialMediaNetworks == null) {
        break missingId;
      }

      id = AppResources.id.loadingProgressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // Last of the five includes; it is wrapped in LayoutViewNativeAdBinding just below.
      id = AppResources.id.native_ad_layout_report;
      View nativeAdLayoutReport = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayoutReport == null) {
        break missingId;
      }
      LayoutViewNativeAdBinding nativeAdLayoutReportBinding = LayoutViewNativeAdBinding.bind(nativeAdLayoutReport);

      id = AppResources.id.tv15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = AppResources.id.tv35;
      TextView tv35 = ViewBindings.findChildViewById(rootView, id);
      if (tv35 == null) {
        break missingId;
      }

      id = AppResources.id.tvAd15;
      TextView tvAd15 = ViewBindings.findChildViewById(rootView, id);
      if (tvAd15 == null) {
        break missingId;
      }

      id = AppResources.id.tvAd35;
      TextView tvAd35 = ViewBindings.findChildViewById(rootView, id);
      if (tvAd35 == null) {
        break missingId;
      }

      id = AppResources.id.tvDialogSubtitle;
      TextView tvDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = AppResources.id.tvDialogTime;
      TextView tvDialogTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTime == null) {
        break missingId;
      }

      id = AppResources.id.tvMoreAdsToUnlock;
      TextView tvMoreAdsToUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreAdsToUnlock == null) {
        break missingId;
      }

      id = AppResources.id.tvOneMoreAdMainTitle;
      TextView tvOneMoreAdMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOneMoreAdMainTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvWatchAd35;
      TextView tvWatchAd35 = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd35 == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every view was found.
      id = AppResources.id.tvWatchAdOneMoreText;
      TextView tvWatchAdOneMoreText = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdOneMoreText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share a
      // type, such as the eleven TextViews, so swapping two would still compile but put the wrong
      // view in a field. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityConnectionReportBinding((ConstraintLayout) rootView,
          bannerAdViewContainerParent, btn15, btn35, btnTimeAddedOk, btnWatchAdOneMore, card15,
          card35, cardOneMoreAd, cardTimeAdded, clAddTimeButtons, clDialogWrapper, clOneMoreAdDialog,
          clTimeAddedDialog, clUpper, connectionRateUsBinding, connectionRateUsThankYouBinding,
          cvPremium, frmlRateUS, includeBannerAdLayoutBinding, includeConnectionReportBinding,
          ivAdIconOneMore, ivArrowOneMore, ivCloseDialog, ivDialogClock, ivNodeVpn, llConnection,
          llSocialMedia, llSocialMediaNetworks, loadingProgressbar, nativeAdLayoutReportBinding,
          tv15, tv35, tvAd15, tvAd35, tvDialogSubtitle, tvDialogTime, tvMoreAdsToUnlock,
          tvOneMoreAdMainTitle, tvTitle, tvWatchAd35, tvWatchAdOneMoreText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails as soon as the layout and this binding disagree, instead of returning null and failing
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
