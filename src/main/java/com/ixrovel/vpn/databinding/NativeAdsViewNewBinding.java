/*
 * Binds a small ad layout, rooted at a NativeAdView, that exposes only its app icon view. inflate
 * hands the root to bind, which requires ad_app_icon under the root. When that ID is absent, bind
 * throws a NullPointerException carrying the ID's resource name.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.ixrovel.vpn.AppResources;

public final class NativeAdsViewNewBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final ImageView adAppIcon;

  private NativeAdsViewNewBinding(@NonNull NativeAdView rootView, @NonNull ImageView adAppIcon) {
    this.rootView = rootView;
    this.adAppIcon = adAppIcon;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdsViewNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdsViewNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the NativeAdView root, which bind casts.
    // Attaching to parent happens right after, when requested.
    View root = inflater.inflate(AppResources.layout.native_ads_view_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdsViewNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.ad_app_icon;
      ImageView adAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (adAppIcon == null) {
        break missingId;
      }

      // The root is cast only after the icon is found, so a missing icon is reported ahead of a
      // wrong root type.
      return new NativeAdsViewNewBinding((NativeAdView) rootView, adAppIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
