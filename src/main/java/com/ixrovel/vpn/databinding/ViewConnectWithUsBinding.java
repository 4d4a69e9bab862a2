/*
 * Holds references to the views of the view_connect_with_us layout, whose root is a LinearLayout.
 * The inflate overloads inflate the layout and call bind. bind finds the four image views and the
 * text view by id and throws if any of them is absent. llBottomParentNew is not looked up: it is
 * the root itself, so it and getRoot return the same object.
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

public final class ViewConnectWithUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivLinkedIn;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final LinearLayout llBottomParentNew;

  @NonNull
  public final TextView tvConnectWithUs;

  private ViewConnectWithUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFacebook,
      @NonNull ImageView ivInstagram, @NonNull ImageView ivLinkedIn, @NonNull ImageView ivYoutube,
      @NonNull LinearLayout llBottomParentNew, @NonNull TextView tvConnectWithUs) {
    this.rootView = rootView;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivLinkedIn = ivLinkedIn;
    this.ivYoutube = ivYoutube;
    this.llBottomParentNew = llBottomParentNew;
    this.tvConnectWithUs = tvConnectWithUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectWithUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectWithUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. The inflater never attaches, so the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(AppResources.layout.view_connect_with_us, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectWithUsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out past the return, leaving id set to the view that was not found.
    missingId: {
      id = AppResources.id.ivFacebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = AppResources.id.ivInstagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = AppResources.id.ivLinkedIn;
      ImageView ivLinkedIn = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkedIn == null) {
        break missingId;
      }

      id = AppResources.id.ivYoutube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      // The root doubles as this field, so no id is set and no missing-view error can name it. The
      // cast throws ClassCastException when the root is not a LinearLayout.
      LinearLayout llBottomParentNew = (LinearLayout) rootView;

      id = AppResources.id.tvConnectWithUs;
      TextView tvConnectWithUs = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectWithUs == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root is passed twice, once as rootView
      // and once as llBottomParentNew.
      return new ViewConnectWithUsBinding((LinearLayout) rootView, ivFacebook, ivInstagram,
          ivLinkedIn, ivYoutube, llBottomParentNew, tvConnectWithUs);
    }
    // For example, when the first three image views are found but ivYoutube is not, id is
    // AppResources.id.ivYoutube and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
