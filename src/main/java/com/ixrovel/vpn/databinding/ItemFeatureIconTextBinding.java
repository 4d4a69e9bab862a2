/*
 * Wraps the item_feature_icon_text layout, a LinearLayout root holding an ImageView and a
 * TextView, and gives typed access to those views. Both inflate overloads inflate the layout,
 * attach it by hand if asked, and then call bind. bind looks up each child by ID and throws a
 * NullPointerException that names the first required child it cannot find.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ItemFeatureIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgFeature;

  @NonNull
  public final TextView tvFeature;

  private ItemFeatureIconTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgFeature,
      @NonNull TextView tvFeature) {
    this.rootView = rootView;
    this.imgFeature = imgFeature;
    this.tvFeature = tvFeature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureIconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureIconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params be applied to the root, and passing false keeps
    // the inflater from attaching it. That leaves the addView below as the only attach, so the
    // root is added once.
    View root = inflater.inflate(AppResources.layout.item_feature_icon_text, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureIconTextBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // Before each lookup, id is set to the view being searched for. When a lookup fails, the break
    // jumps past the return with id still naming that view.
    missingId: {
      id = AppResources.id.imgFeature;
      ImageView imgFeature = ViewBindings.findChildViewById(rootView, id);
      if (imgFeature == null) {
        break missingId;
      }

      id = AppResources.id.tvFeature;
      TextView tvFeature = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws a
      // ClassCastException here, not the missing-view error.
      return new ItemFeatureIconTextBinding((LinearLayout) rootView, imgFeature, tvFeature);
    }
    // Turns the numeric ID into its resource name so the exception text shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
