/*
 * Holds references to the views of the view_connection_rate_us layout, whose root is a
 * LinearLayout. Inflation goes through bind, which looks up six children by id and fails on the
 * first one absent. These children include a Lottie animation view and a CardView.
 * llRateUsCardShow is taken from the root itself, so it is the same object that getRoot returns.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrovel.vpn.AppResources;

public final class ViewConnectionRateUsBinding implements ViewBinding {
  /**
   * The same view as llRateUsCardShow; both are the object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView ivFeatureIcon;

  @NonNull
  public final ImageView ivHeartIcon;

  @NonNull
  public final LinearLayout llRateUS;

  @NonNull
  public final LinearLayout llRateUsCardShow;

  @NonNull
  public final CardView llRateUsCardShowCv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleMsg;

  private ViewConnectionRateUsBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView ivFeatureIcon, @NonNull ImageView ivHeartIcon,
      @NonNull LinearLayout llRateUS, @NonNull LinearLayout llRateUsCardShow,
      @NonNull CardView llRateUsCardShowCv, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleMsg) {
    this.rootView = rootView;
    this.ivFeatureIcon = ivFeatureIcon;
    this.ivHeartIcon = ivHeartIcon;
    this.llRateUS = llRateUS;
    this.llRateUsCardShow = llRateUsCardShow;
    this.llRateUsCardShowCv = llRateUsCardShowCv;
    this.tvTitle = tvTitle;
    this.tvTitleMsg = tvTitleMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectionRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectionRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params; inflating never attaches, so the layout
    // root comes back rather than the parent.
    View root = inflater.inflate(AppResources.layout.view_connection_rate_us, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectionRateUsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out here, skipping the return, with id still naming the view that was
    // not found.
    missingId: {
      id = AppResources.id.ivFeatureIcon;
      LottieAnimationView ivFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureIcon == null) {
        break missingId;
      }

      id = AppResources.id.ivHeartIcon;
      ImageView ivHeartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartIcon == null) {
        break missingId;
      }

      id = AppResources.id.llRateUS;
      LinearLayout llRateUS = ViewBindings.findChildViewById(rootView, id);
      if (llRateUS == null) {
        break missingId;
      }

      // The root itself serves as this field, with no lookup. If the root is not a LinearLayout,
      // the first three lookups can pass and this cast then throws ClassCastException.
      LinearLayout llRateUsCardShow = (LinearLayout) rootView;

      id = AppResources.id.llRateUsCardShowCv;
      // The lookup result is assigned to CardView, so a view with this id of another type fails
      // with ClassCastException rather than the missing-view error.
      CardView llRateUsCardShowCv = ViewBindings.findChildViewById(rootView, id);
      if (llRateUsCardShowCv == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTitleMsg;
      TextView tvTitleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMsg == null) {
        break missingId;
      }

      // Only reached once all six lookups return views. The root appears twice in the arguments,
      // as rootView and as llRateUsCardShow.
      return new ViewConnectionRateUsBinding((LinearLayout) rootView, ivFeatureIcon, ivHeartIcon,
          llRateUS, llRateUsCardShow, llRateUsCardShowCv, tvTitle, tvTitleMsg);
    }
    // For example, with every other child present but tvTitleMsg absent, id is
    // AppResources.id.tvTitleMsg, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
