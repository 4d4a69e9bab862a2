/*
 * Binds the exit_bottom_sheet_ad_new layout, whose RelativeLayout root contains a NativeAdView
 * from the Google Mobile Ads SDK and thirteen other required views: text, image, media, AdChoices,
 * button and container views. bind looks up these fourteen descendants by ID in a fixed order and
 * casts the root partway through. It throws with the resource name of the first view it cannot
 * find; otherwise it passes everything to the private constructor. The binding only hands out
 * these references and keeps no other state.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.ixrovel.vpn.AppResources;

public final class ExitBottomSheetAdNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatButton cta;

  @NonNull
  public final LinearLayout headline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final ConstraintLayout middle;

  @NonNull
  public final TextView nativeAdAttribution;

  @NonNull
  public final AdChoicesView nativeAdChoices;

  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * The same object as rootView, obtained by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout nativeAds;

  @NonNull
  public final TextView primary;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView secondary;

  /**
   * Takes rootView and nativeAds as separate parameters, although bind passes the same root object
   * for both; every other argument is a view that bind has confirmed non-null.
   */
  private ExitBottomSheetAdNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout background, @NonNull TextView body,
      @NonNull ConstraintLayout content, @NonNull AppCompatButton cta, @NonNull LinearLayout headline,
      @NonNull ImageView icon, @NonNull MediaView mediaView, @NonNull ConstraintLayout middle,
      @NonNull TextView nativeAdAttribution, @NonNull AdChoicesView nativeAdChoices,
      @NonNull NativeAdView nativeAdView, @NonNull RelativeLayout nativeAds,
      @NonNull TextView primary, @NonNull LinearLayout rowTwo, @NonNull TextView secondary) {
    this.rootView = rootView;
    this.background = background;
    this.body = body;
    this.content = content;
    this.cta = cta;
    this.headline = headline;
    this.icon = icon;
    this.mediaView = mediaView;
    this.middle = middle;
    this.nativeAdAttribution = nativeAdAttribution;
    this.nativeAdChoices = nativeAdChoices;
    this.nativeAdView = nativeAdView;
    this.nativeAds = nativeAds;
    this.primary = primary;
    this.rowTwo = rowTwo;
    this.secondary = secondary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitBottomSheetAdNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitBottomSheetAdNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned view equal to this
    // layout's root while still letting a given parent supply its layout parameters.
    View root = inflater.inflate(AppResources.layout.exit_bottom_sheet_ad_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitBottomSheetAdNewBinding bind(@NonNull View rootView) {
    // Assigned before each search, so when a lookup breaks out, this is the ID the exception
    // reports.
    int id;
    missingId: {
      id = AppResources.id.background;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = AppResources.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = AppResources.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = AppResources.id.cta;
      AppCompatButton cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = AppResources.id.headline;
      LinearLayout headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = AppResources.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Field names are camelCase forms of the layout IDs, so media_view is held in mediaView;
      // renaming an ID in the layout requires changing the AppResources.id constant used here.
      id = AppResources.id.media_view;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = AppResources.id.middle;
      ConstraintLayout middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_attribution;
      TextView nativeAdAttribution = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdAttribution == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_choices;
      AdChoicesView nativeAdChoices = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdChoices == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence, so a root that is not a RelativeLayout
      // throws ClassCastException only after the first eleven lookups succeed, and the three after
      // it never run.
      RelativeLayout nativeAds = (RelativeLayout) rootView;

      id = AppResources.id.primary;
      TextView primary = ViewBindings.findChildViewById(rootView, id);
      if (primary == null) {
        break missingId;
      }

      id = AppResources.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = AppResources.id.secondary;
      TextView secondary = ViewBindings.findChildViewById(rootView, id);
      if (secondary == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found their views; the root is cast once more here
      // for the rootView argument.
      return new ExitBottomSheetAdNewBinding((RelativeLayout) rootView, background, body, content,
          cta, headline, icon, mediaView, middle, nativeAdAttribution, nativeAdChoices, nativeAdView,
          nativeAds, primary, rowTwo, secondary);
    }
    // For example, if native_ad_view was the failing lookup, the message ends in
    // id/native_ad_view; getResourceName throws Resources.NotFoundException instead if the ID has
    // no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
