/*
 * Binds the native-ad layout AppResources.layout.layout_view_native_ad to typed fields, so callers
 * reach its thirteen child views without repeated lookups. Both inflate paths build the view tree
 * and hand its root to bind. bind looks up each child by ID in a fixed order and stops at the
 * first one that is absent, raising a NullPointerException that names it. Otherwise it builds one
 * immutable instance holding every reference. The root must be a CardView, and getRoot returns it
 * with that type.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesView;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.ixrovel.vpn.AppResources;

public final class LayoutViewNativeAdBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and exposed only through getRoot, so the ViewBinding
   * contract fixes its type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout adUnit;

  /**
   * Found by ID under the card root rather than being the root itself, unlike the bindings whose
   * root is a NativeAdView.
   */
  @NonNull
  public final NativeAdView adView;

  @NonNull
  public final CardView iconContainerCard;

  @NonNull
  public final CardView mediaContainerCard;

  @NonNull
  public final TextView nativeAdAttribution;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final AdChoicesView nativeAdChoices;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final MediaView nativeAdMedia;

  @NonNull
  public final TextView nativeAdSocialContext;

  @NonNull
  public final TextView nativeAdSponsoredLabel;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references.
   */
  private LayoutViewNativeAdBinding(@NonNull CardView rootView, @NonNull LinearLayout adUnit,
      @NonNull NativeAdView adView, @NonNull CardView iconContainerCard,
      @NonNull CardView mediaContainerCard, @NonNull TextView nativeAdAttribution,
      @NonNull TextView nativeAdBody, @NonNull Button nativeAdCallToAction,
      @NonNull AdChoicesView nativeAdChoices, @NonNull ImageView nativeAdIcon,
      @NonNull MediaView nativeAdMedia, @NonNull TextView nativeAdSocialContext,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull TextView nativeAdTitle) {
    this.rootView = rootView;
    this.adUnit = adUnit;
    this.adView = adView;
    this.iconContainerCard = iconContainerCard;
    this.mediaContainerCard = mediaContainerCard;
    this.nativeAdAttribution = nativeAdAttribution;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdChoices = nativeAdChoices;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdMedia = nativeAdMedia;
    this.nativeAdSocialContext = nativeAdSocialContext;
    this.nativeAdSponsoredLabel = nativeAdSponsoredLabel;
    this.nativeAdTitle = nativeAdTitle;
  }

  /**
   * Narrows the ViewBinding return type to CardView, so callers can use the card without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into LayoutParams and
   * the view is left unattached for the caller to add.
   */
  @NonNull
  public static LayoutViewNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return parent instead of
    // the layout root that bind needs. Passing parent still turns the root's layout attributes
    // into LayoutParams for it, and attaching is done explicitly below.
    View root = inflater.inflate(AppResources.layout.layout_view_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated view from any source. rootView must be a CardView with all
   * thirteen IDs under it.
   */
  @NonNull
  public static LayoutViewNativeAdBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: each failed lookup breaks out past the return to the error path below.
    // Because the lookups run in a fixed order, when several IDs are absent only the first one
    // checked is reported, for example ad_unit before ad_view.
    missingId: {
      id = AppResources.id.ad_unit;
      // The lookup's generic result is cast at assignment, so a view of another class under this
      // ID throws ClassCastException instead of breaking out as missing.
      LinearLayout adUnit = ViewBindings.findChildViewById(rootView, id);
      if (adUnit == null) {
        break missingId;
      }

      id = AppResources.id.ad_view;
      NativeAdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = AppResources.id.icon_container_card;
      CardView iconContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (iconContainerCard == null) {
        break missingId;
      }

      id = AppResources.id.media_container_card;
      CardView mediaContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainerCard == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_attribution;
      TextView nativeAdAttribution = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdAttribution == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_body;
      TextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_call_to_action;
      Button nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_choices;
      AdChoicesView nativeAdChoices = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdChoices == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_icon;
      ImageView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_media;
      MediaView nativeAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_social_context;
      TextView nativeAdSocialContext = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSocialContext == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_sponsored_label;
      TextView nativeAdSponsoredLabel = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // Reaching here means all thirteen lookups returned non-null. Casting the root throws
      // ClassCastException if the layout's top element is not a CardView.
      return new LayoutViewNativeAdBinding((CardView) rootView, adUnit, adView, iconContainerCard,
          mediaContainerCard, nativeAdAttribution, nativeAdBody, nativeAdCallToAction,
          nativeAdChoices, nativeAdIcon, nativeAdMedia, nativeAdSocialContext,
          nativeAdSponsoredLabel, nativeAdTitle);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/name, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block. Here it signals that the layout
    // and this class disagree about a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
