/*
 * Binds the onboarding layout, including a nested binding for an included banner-ad layout.
 * inflate builds the tree from AppResources.layout.activity_onboarding and calls bind, which looks
 * up each child by ID in field order and throws a NullPointerException naming the first one
 * missing. The included layout's root is found by ID like any other view and then passed to
 * BannerAdItemBinding.bind, and the result is stored as includeBannerAdLayout. The root also
 * serves as rootOnboarding, and both are typed ConstraintLayout.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrovel.vpn.AppResources;

/**
 * Binding class for activity_onboarding.xml.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ComposeView, the view through which Jetpack Compose UI is placed in this view-based layout;
   * binding only finds it and does not set any content.
   */
  @NonNull
  public final ComposeView agreementContainer;

  @NonNull
  public final LinearLayout bannerAdViewContainerParent;

  @NonNull
  public final ConstraintLayout btnNext;

  @NonNull
  public final LinearLayout dotsIndicator;

  /**
   * Typed as the nested binding rather than a View, so code reaches the included layout's children
   * through that binding's fields.
   */
  @NonNull
  public final BannerAdItemBinding includeBannerAdLayout;

  @NonNull
  public final LottieAnimationView ivArrow;

  /**
   * The same object as rootView; bind takes it from the root instead of looking it up, because
   * this field is the root itself.
   */
  @NonNull
  public final ConstraintLayout rootOnboarding;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView agreementContainer,
      @NonNull LinearLayout bannerAdViewContainerParent, @NonNull ConstraintLayout btnNext,
      @NonNull LinearLayout dotsIndicator, @NonNull BannerAdItemBinding includeBannerAdLayout,
      @NonNull LottieAnimationView ivArrow, @NonNull ConstraintLayout rootOnboarding,
      @NonNull TextView tvNext, @NonNull TextView tvSkip, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.agreementContainer = agreementContainer;
    this.bannerAdViewContainerParent = bannerAdViewContainerParent;
    this.btnNext = btnNext;
    this.dotsIndicator = dotsIndicator;
    this.includeBannerAdLayout = includeBannerAdLayout;
    this.ivArrow = ivArrow;
    this.rootOnboarding = rootOnboarding;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_onboarding, parent, false);
    // Requires a non-null parent when attachToParent is true; inflation itself never attaches, so
    // parent only supplies layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id holds the ID of the first view that was not found, and the code after the
    // block reports it.
    missingId: {
      id = AppResources.id.agreementContainer;
      ComposeView agreementContainer = ViewBindings.findChildViewById(rootView, id);
      if (agreementContainer == null) {
        break missingId;
      }

      id = AppResources.id.bannerAdViewContainerParent;
      LinearLayout bannerAdViewContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdViewContainerParent == null) {
        break missingId;
      }

      id = AppResources.id.btnNext;
      ConstraintLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = AppResources.id.dotsIndicator;
      LinearLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = AppResources.id.includeBannerAdLayout;
      // Looked up as a plain View, because only BannerAdItemBinding.bind below needs its concrete
      // type.
      View includeBannerAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeBannerAdLayout == null) {
        break missingId;
      }
      // Runs after the outer null check and before ivArrow and the later views are looked up.
      BannerAdItemBinding binding_includeBannerAdLayout = BannerAdItemBinding.bind(includeBannerAdLayout);

      id = AppResources.id.ivArrow;
      LottieAnimationView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The cast runs partway through the sequence, so a root that is not a ConstraintLayout
      // throws ClassCastException even when tvNext, tvSkip or viewPager is also missing.
      ConstraintLayout rootOnboarding = (ConstraintLayout) rootView;

      id = AppResources.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = AppResources.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = AppResources.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, agreementContainer,
          bannerAdViewContainerParent, btnNext, dotsIndicator, binding_includeBannerAdLayout,
          ivArrow, rootOnboarding, tvNext, tvSkip, viewPager);
    }
    // For example, with viewPager absent, id still holds AppResources.id.viewPager and the message
    // ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
