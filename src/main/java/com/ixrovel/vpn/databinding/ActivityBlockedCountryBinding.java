/*
 * Binds the blocked-country activity layout to typed fields. inflate builds the view tree and
 * hands its root to bind, which looks up btnExit and iconBlocked by id and stores them together
 * with the root. If either view is absent, bind throws a NullPointerException naming the first
 * missing id, so a caller never gets a partly filled binding.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ActivityBlockedCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final ImageView iconBlocked;

  @NonNull
  public static ActivityBlockedCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps LayoutInflater's return value as the
    // inflated layout root rather than the parent, and bind needs that root; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_blocked_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private ActivityBlockedCountryBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExit,
      @NonNull ImageView iconBlocked) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.iconBlocked = iconBlocked;
  }

  @NonNull
  public static ActivityBlockedCountryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still holding that view's id. A complete run returns
    // from inside the block and never reaches the throw.
    missingId: {
      id = AppResources.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = AppResources.id.iconBlocked;
      ImageView iconBlocked = ViewBindings.findChildViewById(rootView, id);
      if (iconBlocked == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBlockedCountryBinding((RelativeLayout) rootView, btnExit, iconBlocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
