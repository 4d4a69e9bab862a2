/*
 * Wraps the privacy-policy screen's layout so callers get its back button, loading bar, title text
 * and web view as typed fields instead of looking each one up themselves. Both inflate methods
 * build the view tree and hand it to bind. Callers that already hold the tree can call bind
 * directly. bind finds every child by id and checks that none is absent, and only then builds the
 * holder, so a returned binding never has a null field.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backPress;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTile;

  @NonNull
  public final WebView webView;

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and it stays detached until
    // the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent. Passing parent still lets the root's layout params be built for that container. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(AppResources.layout.activity_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityPrivacyPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backPress, @NonNull ProgressBar loadingProgressbar,
      @NonNull LinearLayout rootLayout, @NonNull TextView tvTile, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backPress = backPress;
    this.loadingProgressbar = loadingProgressbar;
    this.rootLayout = rootLayout;
    this.tvTile = tvTile;
    this.webView = webView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = AppResources.id.back_press;
      AppCompatImageView backPress = ViewBindings.findChildViewById(rootView, id);
      if (backPress == null) {
        break missingId;
      }

      id = AppResources.id.loadingProgressbar;
      ProgressBar loadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressbar == null) {
        break missingId;
      }

      // rootLayout is not looked up; it is the same LinearLayout object as rootView. A root of any
      // other type throws ClassCastException here, before tvTile and webView are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = AppResources.id.tvTile;
      TextView tvTile = ViewBindings.findChildViewById(rootView, id);
      if (tvTile == null) {
        break missingId;
      }

      id = AppResources.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityPrivacyPolicyBinding((LinearLayout) rootView, backPress,
          loadingProgressbar, rootLayout, tvTile, webView);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the
    // package:type/name form that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
