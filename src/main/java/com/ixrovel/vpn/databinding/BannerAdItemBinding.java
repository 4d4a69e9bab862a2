/*
 * Wraps the banner_ad_item layout in a holder that keeps its ConstraintLayout root and one
 * FrameLayout child. Both inflate overloads inflate the layout and then call bind, and bind is the
 * only caller of the private constructor. A holder therefore only exists once bind has found the
 * child, and a missing child throws instead of leaving a null field.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class BannerAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frmlAdViewContainer;

  @NonNull
  public static BannerAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, because attachment is done by hand
    // below. Passing attachToParent true with a null parent fails with a NullPointerException at
    // addView.
    View root = inflater.inflate(AppResources.layout.banner_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BannerAdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frmlAdViewContainer) {
    this.rootView = rootView;
    this.frmlAdViewContainer = frmlAdViewContainer;
  }

  @NonNull
  public static BannerAdItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = AppResources.id.frmlAdViewContainer;
      FrameLayout frmlAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmlAdViewContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new BannerAdItemBinding((ConstraintLayout) rootView, frmlAdViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
