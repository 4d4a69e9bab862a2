/*
 * Binds the common_banner_ad layout. bind looks up bannerAdContainer and then bottomholder under
 * the FrameLayout root and builds the binding, or throws naming the first of the two that is
 * missing.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class CommonBannerAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bannerAdContainer;

  @NonNull
  public final LinearLayout bottomholder;

  private CommonBannerAdBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAdContainer, @NonNull LinearLayout bottomholder) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bottomholder = bottomholder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attachment happens below. Passing
    // attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(AppResources.layout.common_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBannerAdBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // If bannerAdContainer is missing, bottomholder is never searched and the message names
    // bannerAdContainer.
    missingId: {
      id = AppResources.id.bannerAdContainer;
      FrameLayout bannerAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdContainer == null) {
        break missingId;
      }

      id = AppResources.id.bottomholder;
      LinearLayout bottomholder = ViewBindings.findChildViewById(rootView, id);
      if (bottomholder == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after both lookups, so a root of another type throws
      // ClassCastException at this point.
      return new CommonBannerAdBinding((FrameLayout) rootView, bannerAdContainer, bottomholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
