/*
 * Wraps a layout whose root FrameLayout is itself the ad container, so the binding holds one view
 * under two names and checks no child IDs. inflate builds the tree and passes its root to bind,
 * which only null-checks and casts it.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixrovel.vpn.AppResources;

public final class NativeAdsContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private NativeAdsContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdsContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdsContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.native_ads_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdsContainerLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no ID lookup runs that could fail first. The
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup by ID: the container is the root, so rootView and adContainer refer to the same
    // FrameLayout. A root of another type throws ClassCastException.
    FrameLayout adContainer = (FrameLayout) rootView;

    return new NativeAdsContainerLayoutBinding((FrameLayout) rootView, adContainer);
  }
}
