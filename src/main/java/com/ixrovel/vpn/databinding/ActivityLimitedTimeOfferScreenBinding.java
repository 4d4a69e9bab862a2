/*
 * Gives the limited-time offer screen typed access to its twenty-five child views plus the
 * ConstraintLayout root. inflate creates the tree from
 * AppResources.layout.activity_limited_time_offer_screen and calls bind, and bind alone finds the
 * children, checking each for null in a fixed order and throwing on the first absent one. Every
 * field is final and set once in the private constructor, so instances come only from inflate or
 * bind. No field here aliases the root; every child is found by lookup.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

/**
 * Binding class for activity_limited_time_offer_screen.xml.
 */
public final class ActivityLimitedTimeOfferScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so the layout's
   * top-level element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNodeVpn;

  @NonNull
  public final ImageView ivOffer;

  @NonNull
  public final ImageView ivOfferValidityBg;

  @NonNull
  public final LinearLayout llContinueParent;

  @NonNull
  public final LinearLayout llNoNetwork;

  @NonNull
  public final ProgressBar loadingProgressbar;

  /**
   * Bound from the ID parent_view, not parentView; renaming either the ID or the field means
   * changing the lookup in bind as well.
   */
  @NonNull
  public final LinearLayout parentView;

  /**
   * Bound from the ID rl_show_price, with the same snake case to camelCase mapping as parentView.
   */
  @NonNull
  public final RelativeLayout rlShowPrice;

  @NonNull
  public final LinearLayout scrlChild;

  @NonNull
  public final ScrollView scrlView;

  @NonNull
  public final TextView tvActualPrice;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvContinuePremium;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvMsgPremium;

  @NonNull
  public final TextView tvNoNetworkMsg;

  @NonNull
  public final TextView tvOff;

  @NonNull
  public final TextView tvOfferValidityMsg;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRestorePurchase;

  @NonNull
  public final TextView tvStrikeThroughPrice;

  @NonNull
  public final TextView tvTermsAndCondition;

  @NonNull
  public final TextView tvTermsAndUse;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private, so the only caller is bind, which has already checked every argument for null; the
   * argument order must match this parameter list, because many parameters share the TextView type
   * and a swap would still compile.
   */
  private ActivityLimitedTimeOfferScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivNodeVpn, @NonNull ImageView ivOffer,
      @NonNull ImageView ivOfferValidityBg, @NonNull LinearLayout llContinueParent,
      @NonNull LinearLayout llNoNetwork, @NonNull ProgressBar loadingProgressbar,
      @NonNull LinearLayout parentView, @NonNull RelativeLayout rlShowPrice,
      @NonNull LinearLayout scrlChild, @NonNull ScrollView scrlView, @NonNull TextView tvActualPrice,
      @NonNull TextView tvContinue, @NonNull TextView tvContinuePremium, @NonNull TextView tvMsg,
      @NonNull TextView tvMsgPremium, @NonNull TextView tvNoNetworkMsg, @NonNull TextView tvOff,
      @NonNull TextView tvOfferValidityMsg, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvRestorePurchase, @NonNull TextView tvStrikeThroughPrice,
      @NonNull TextView tvTermsAndCondition, @NonNull TextView tvTermsAndUse,
      @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNodeVpn = ivNodeVpn;
    this.ivOffer = ivOffer;
    this.ivOfferValidityBg = ivOfferValidityBg;
    this.llContinueParent = llContinueParent;
    this.llNoNetwork = llNoNetwork;
    this.loadingProgressbar = loadingProgressbar;
    this.parentView = parentView;
    this.rlShowPrice = rlShowPrice;
    this.scrlChild = scrlChild;
    this.scrlView = scrlView;
    this.tvActualPrice = tvActualPrice;
    this.tvContinue = tvContinue;
    this.tvContinuePremium = tvContinuePremium;
    this.tvMsg = tvMsg;
    this.tvMsgPremium = tvMsgPremium;
    this.tvNoNetworkMsg = tvNoNetworkMsg;
    this.tvOff = tvOff;
    this.tvOfferValidityMsg = tvOfferValidityMsg;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRestorePurchase = tvRestorePurchase;
    this.tvStrikeThroughPrice = tvStrikeThroughPrice;
    this.tvTermsAndCondition = tvTermsAndCondition;
    this.tvTermsAndUse = tvTermsAndUse;
    this.tvTimer = tvTimer;
  }

  /**
   * Returns ConstraintLayout rather than plain View, so callers can use ConstraintLayout methods
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLimitedTimeOfferScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no layout parameters
    // from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLimitedTimeOfferScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind needs to cast to ConstraintLayout; parent still supplies layout parameters.
    View root = inflater.inflate(AppResources.layout.activity_limited_time_offer_screen, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent; the view is added
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLimitedTimeOfferScreenBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break, still holding the ID
    // whose lookup failed.
    int id;
    missingId: {
      // Lookups run in field order; when several views are missing, only the first in this order
      // appears in the error, so if both ivOffer and tvTimer are absent the message names ivOffer.
      id = AppResources.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.ivNodeVpn;
      ImageView ivNodeVpn = ViewBindings.findChildViewById(rootView, id);
      if (ivNodeVpn == null) {
        break missingId;
      }

      id = AppResources.id.ivOffer;
      ImageView ivOffer = ViewBindings.findChildViewById(rootView, id);
      if (ivOffer == null) {
        break missingId;
      }

      id = AppResources.id.ivOfferValidityBg;
      ImageView ivOfferValidityBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOfferValidityBg == null) {
        break missingId;
      }

      id = AppResources.id.llContinueParent;
      LinearLayout llContinueParent = ViewBindings.findChildViewById(rootView, id);
      if (llContinueParent == null) {
        break missingId;
      }

      id = AppResources.id.llNoNetwork;
      LinearLayout llNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llNoNetwork == null) {
        break missingId;
      }

      id = AppResources.id.loadingProgressbar;
      // The generic result of findChildViewById is cast to the declared type at this assignment,
      // so a view of another class under this ID fails with ClassCastException here, not with the
      // missing-view error.
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // The resource ID is parent_view in snake case, while the local variable and the field use
      // camelCase.
      id = AppResources.id.parent_view;
      LinearLayout parentView = ViewBindings.findChildViewById(rootView, id);
      if (parentView == null) {
        break missingId;
      }

      id = AppResources.id.rl_show_price;
      RelativeLayout rlShowPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlShowPrice == null) {
        break missingId;
      }

      id = AppResources.id.scrlChild;
      LinearLayout scrlChild = ViewBindings.findChildViewById(rootView, id);
      if (scrlChild == null) {
        break missingId;
      }

      // scrlView and scrlChild are each looked up from rootView, so this check does not confirm
      // that scrlChild sits inside scrlView.
      id = AppResources.id.scrlView;
      ScrollView scrlView = ViewBindings.findChildViewById(rootView, id);
      if (scrlView == null) {
        break missingId;
      }

      id = AppResources.id.tvActualPrice;
      TextView tvActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPrice == null) {
        break missingId;
      }

      id = AppResources.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = AppResources.id.tvContinuePremium;
      TextView tvContinuePremium = ViewBindings.findChildViewById(rootView, id);
      if (tvContinuePremium == null) {
        break missingId;
      }

      id = AppResources.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = AppResources.id.tvMsgPremium;
      TextView tvMsgPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgPremium == null) {
        break missingId;
      }

      id = AppResources.id.tvNoNetworkMsg;
      TextView tvNoNetworkMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetworkMsg == null) {
        break missingId;
      }

      id = AppResources.id.tvOff;
      TextView tvOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOff == null) {
        break missingId;
      }

      id = AppResources.id.tvOfferValidityMsg;
      TextView tvOfferValidityMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferValidityMsg == null) {
        break missingId;
      }

      id = AppResources.id.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = AppResources.id.tvRestorePurchase;
      TextView tvRestorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvRestorePurchase == null) {
        break missingId;
      }

      id = AppResources.id.tvStrikeThroughPrice;
      TextView tvStrikeThroughPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStrikeThroughPrice == null) {
        break missingId;
      }

      id = AppResources.id.tvTermsAndCondition;
      TextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndCondition == null) {
        break missingId;
      }

      id = AppResources.id.tvTermsAndUse;
      TextView tvTermsAndUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndUse == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor call means all twenty-five children were found.
      id = AppResources.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found, so a root of the
      // wrong type that also lacks a child reports the missing child instead of a
      // ClassCastException.
      return new ActivityLimitedTimeOfferScreenBinding((ConstraintLayout) rootView, ivClose,
          ivNodeVpn, ivOffer, ivOfferValidityBg, llContinueParent, llNoNetwork, loadingProgressbar,
          parentView, rlShowPrice, scrlChild, scrlView, tvActualPrice, tvContinue, tvContinuePremium,
          tvMsg, tvMsgPremium, tvNoNetworkMsg, tvOff, tvOfferValidityMsg, tvPrivacyPolicy,
          tvRestorePurchase, tvStrikeThroughPrice, tvTermsAndCondition, tvTermsAndUse, tvTimer);
    }
    // Builds the message from the resource name of the first missing ID; for example, if only
    // tvTimer is absent, the text ends in id/tvTimer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
