/*
 * Gives typed references to the views of the dialog_how_to_connect layout, so callers never search
 * the view tree themselves. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root straight to bind. bind
 * looks up eighteen child views by resource ID in a fixed order. It stops at the first one it
 * cannot find and throws; otherwise it passes all of them, with the root, to the private
 * constructor. The resulting object keeps no state beyond these view references, and getRoot
 * returns the top of the inflated tree.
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

/**
 * Instances are created only by bind, so each public field below refers to a view that bind has
 * already found under the root, and none of them is ever reassigned.
 */
public final class DialogHowToConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnBuyPremium;

  @NonNull
  public final ConstraintLayout btnFreeConnect;

  @NonNull
  public final ConstraintLayout btnResumeUnlock;

  @NonNull
  public final FrameLayout flIconCircle;

  @NonNull
  public final ImageView ivAdIcon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCrownIcon;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final LinearLayout llAdProgress;

  @NonNull
  public final LinearLayout llResumeContent;

  @NonNull
  public final TextView tvDot1;

  @NonNull
  public final TextView tvDot2;

  @NonNull
  public final TextView tvDot3;

  @NonNull
  public final TextView tvFreeConnectSubtitle;

  @NonNull
  public final TextView tvResumeHours;

  @NonNull
  public final TextView tvResumePrefix;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way in; bind checks every argument for null before calling, and
   * this constructor stores them without further checks.
   */
  private DialogHowToConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuyPremium, @NonNull ConstraintLayout btnFreeConnect,
      @NonNull ConstraintLayout btnResumeUnlock, @NonNull FrameLayout flIconCircle,
      @NonNull ImageView ivAdIcon, @NonNull ImageView ivClose, @NonNull ImageView ivCrownIcon,
      @NonNull ImageView ivPlayIcon, @NonNull LinearLayout llAdProgress,
      @NonNull LinearLayout llResumeContent, @NonNull TextView tvDot1, @NonNull TextView tvDot2,
      @NonNull TextView tvDot3, @NonNull TextView tvFreeConnectSubtitle,
      @NonNull TextView tvResumeHours, @NonNull TextView tvResumePrefix,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuyPremium = btnBuyPremium;
    this.btnFreeConnect = btnFreeConnect;
    this.btnResumeUnlock = btnResumeUnlock;
    this.flIconCircle = flIconCircle;
    this.ivAdIcon = ivAdIcon;
    this.ivClose = ivClose;
    this.ivCrownIcon = ivCrownIcon;
    this.ivPlayIcon = ivPlayIcon;
    this.llAdProgress = llAdProgress;
    this.llResumeContent = llResumeContent;
    this.tvDot1 = tvDot1;
    this.tvDot2 = tvDot2;
    this.tvDot3 = tvDot3;
    this.tvFreeConnectSubtitle = tvFreeConnectSubtitle;
    this.tvResumeHours = tvResumeHours;
    this.tvResumePrefix = tvResumePrefix;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHowToConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // layout width and height attributes are not applied until some container adds it; with
    // attachToParent false nothing is added here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHowToConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attaching, so the parent only supplies matching layout
    // parameters for the root. Attaching is done explicitly below, which keeps the returned view
    // as the layout root rather than the parent.
    View root = inflater.inflate(AppResources.layout.dialog_how_to_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all lookups here, so an inflated layout that lacks any required ID fails
    // immediately with an exception rather than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static DialogHowToConnectBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; each step assigns it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // Every successful step falls through toward the return inside this labeled block; any failed
    // lookup breaks out to the exception code after it.
    missingId: {
      id = AppResources.id.btnBuyPremium;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // when no descendant has the ID.
      ConstraintLayout btnBuyPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPremium == null) {
        break missingId;
      }

      // The lookups run in this fixed order, so if both btnFreeConnect and tvTitle were absent,
      // the exception would name btnFreeConnect, the first failure.
      id = AppResources.id.btnFreeConnect;
      ConstraintLayout btnFreeConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeConnect == null) {
        break missingId;
      }

      id = AppResources.id.btnResumeUnlock;
      ConstraintLayout btnResumeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnResumeUnlock == null) {
        break missingId;
      }

      id = AppResources.id.flIconCircle;
      FrameLayout flIconCircle = ViewBindings.findChildViewById(rootView, id);
      if (flIconCircle == null) {
        break missingId;
      }

      id = AppResources.id.ivAdIcon;
      ImageView ivAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = AppResources.id.ivCrownIcon;
      ImageView ivCrownIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = AppResources.id.llAdProgress;
      LinearLayout llAdProgress = ViewBindings.findChildViewById(rootView, id);
      if (llAdProgress == null) {
        break missingId;
      }

      id = AppResources.id.llResumeContent;
      LinearLayout llResumeContent = ViewBindings.findChildViewById(rootView, id);
      if (llResumeContent == null) {
        break missingId;
      }

      id = AppResources.id.tvDot1;
      TextView tvDot1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot1 == null) {
        break missingId;
      }

      id = AppResources.id.tvDot2;
      TextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = AppResources.id.tvDot3;
      TextView tvDot3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDot3 == null) {
        break missingId;
      }

      id = AppResources.id.tvFreeConnectSubtitle;
      TextView tvFreeConnectSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeConnectSubtitle == null) {
        break missingId;
      }

      id = AppResources.id.tvResumeHours;
      TextView tvResumeHours = ViewBindings.findChildViewById(rootView, id);
      if (tvResumeHours == null) {
        break missingId;
      }

      id = AppResources.id.tvResumePrefix;
      TextView tvResumePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvResumePrefix == null) {
        break missingId;
      }

      id = AppResources.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a root of another type
      // throws ClassCastException here, after all eighteen lookups have already succeeded.
      return new DialogHowToConnectBinding((ConstraintLayout) rootView, btnBuyPremium, btnFreeConnect,
          btnResumeUnlock, flIconCircle, ivAdIcon, ivClose, ivCrownIcon, ivPlayIcon, llAdProgress,
          llResumeContent, tvDot1, tvDot2, tvDot3, tvFreeConnectSubtitle, tvResumeHours,
          tvResumePrefix, tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form, so a missing
    // tvTitle yields a message ending in id/tvTitle; if the ID has no name in these resources, it
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers receive either a complete binding or an
    // exception, never a partially filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
