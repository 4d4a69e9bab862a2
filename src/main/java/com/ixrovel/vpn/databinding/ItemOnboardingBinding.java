/*
 * Wraps the item_onboarding layout: a ConstraintLayout root with an image, a title, a description
 * and a plain View. The inflate overloads inflate into an optional parent, attach it only on
 * request, and then delegate to bind. bind checks the four required children in a fixed order and
 * throws a NullPointerException that names the first one missing.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ItemOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgOnboarding;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewGlow;

  private ItemOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgOnboarding, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull View viewGlow) {
    this.rootView = rootView;
    this.imgOnboarding = imgOnboarding;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.viewGlow = viewGlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching applies the parent's layout params. The
    // explicit addView below is then the only place the root joins the parent.
    View root = inflater.inflate(AppResources.layout.item_onboarding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // The lookup order is imgOnboarding, tvDesc, tvTitle, then viewGlow. If both tvDesc and
    // tvTitle are absent, the error names tvDesc, because id still holds the first ID that failed.
    missingId: {
      id = AppResources.id.imgOnboarding;
      ImageView imgOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (imgOnboarding == null) {
        break missingId;
      }

      id = AppResources.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.viewGlow;
      // Typed as a plain View, so any widget with this ID meets the requirement.
      View viewGlow = ViewBindings.findChildViewById(rootView, id);
      if (viewGlow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new ItemOnboardingBinding((ConstraintLayout) rootView, imgOnboarding, tvDesc, tvTitle,
          viewGlow);
    }
    // Turns the numeric ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
