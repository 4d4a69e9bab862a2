/*
 * Binds the splash layout, a RelativeLayout with two images and an app-name text view, to typed
 * fields. inflate builds the tree and passes it to bind. bind checks the three children in turn
 * and either returns a complete holder or throws naming the first absent id.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ActivitySplashRevampBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imagelogo;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public static ActivitySplashRevampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashRevampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so bind always receives the RelativeLayout
    // root. Attaching happens afterwards, and it needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_splash_revamp, parent, false);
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

  private ActivitySplashRevampBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView2, @NonNull ImageView imagelogo, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imagelogo = imagelogo;
    this.tvAppName = tvAppName;
  }

  @NonNull
  public static ActivitySplashRevampBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = AppResources.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = AppResources.id.imagelogo;
      ImageView imagelogo = ViewBindings.findChildViewById(rootView, id);
      if (imagelogo == null) {
        break missingId;
      }

      // The field tvAppName is looked up under the id tv_app_name, so a layout that spells that id
      // differently fails here.
      id = AppResources.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all three lookups, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivitySplashRevampBinding((RelativeLayout) rootView, imageView2, imagelogo,
          tvAppName);
    }
    // Reports the id from the check that failed, for example imagelogo when imageView2 was found
    // but imagelogo was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
