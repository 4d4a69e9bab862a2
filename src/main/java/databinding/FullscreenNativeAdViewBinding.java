/*
 * Gives typed access to the native ad view layout, whose root is a NativeAdView. Each inflate
 * overload inflates the layout detached, may add it to a parent, and calls bind. bind finds nine
 * required children in a fixed order, then either builds the binding from all of them or throws,
 * naming the first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.zenlalin.monetization.R;

/**
 * Typed handles for the full-screen native ad view (monetization layout layoutTwo). The root is a
 * NativeAdView. Ids: headline viewIdFour, body viewIdTwo, call to action viewIdThree, advertiser
 * (sponsored label) viewIdTwelve, icon viewIdOne, media viewIdFive, countdown container viewIdSix,
 * countdown bar viewIdSeventeen, countdown number viewIdNineteen.
 */
public final class FullscreenNativeAdViewBinding implements ViewBinding {
  /**
   * Typed as NativeAdView, so getRoot hands callers the ad view itself without a cast.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adAdvertiser;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCallToAction;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final View containerAdContent;

  @NonNull
  public final TextView dismissNumber;

  @NonNull
  public final ProgressBar dismissProgress;

  private FullscreenNativeAdViewBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adAdvertiser, @NonNull TextView adBody, @NonNull TextView adCallToAction,
      @NonNull TextView adHeadline, @NonNull ImageView adIcon, @NonNull MediaView adMedia,
      @NonNull View containerAdContent, @NonNull TextView dismissNumber,
      @NonNull ProgressBar dismissProgress) {
    this.rootView = rootView;
    this.adAdvertiser = adAdvertiser;
    this.adBody = adBody;
    this.adCallToAction = adCallToAction;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
    this.containerAdContent = containerAdContent;
    this.dismissNumber = dismissNumber;
    this.dismissProgress = dismissProgress;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenNativeAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenNativeAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the NativeAdView itself, not the parent; when
    // the flag is true, the addView below adds it afterwards.
    View root = inflater.inflate(R.layout.layoutTwo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenNativeAdViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null breaks out with id set to that view. So
    // if both the advertiser and body views are absent, the message names viewIdTwelve, not
    // viewIdTwo.
    missingId: {
      id = R.id.viewIdTwelve;
      TextView adAdvertiser = ViewBindings.findChildViewById(rootView, id);
      if (adAdvertiser == null) {
        break missingId;
      }

      id = R.id.viewIdTwo;
      TextView adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.viewIdThree;
      TextView adCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (adCallToAction == null) {
        break missingId;
      }

      id = R.id.viewIdFour;
      TextView adHeadline = ViewBindings.findChildViewById(rootView, id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.viewIdOne;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.viewIdFive;
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.viewIdSix;
      View containerAdContent = ViewBindings.findChildViewById(rootView, id);
      if (containerAdContent == null) {
        break missingId;
      }

      id = R.id.viewIdNineteen;
      TextView dismissNumber = ViewBindings.findChildViewById(rootView, id);
      if (dismissNumber == null) {
        break missingId;
      }

      id = R.id.viewIdSeventeen;
      ProgressBar dismissProgress = ViewBindings.findChildViewById(rootView, id);
      if (dismissProgress == null) {
        break missingId;
      }

      // The cast runs only after all nine children were found, so a root that is not a
      // NativeAdView throws ClassCastException here rather than the missing-view error.
      return new FullscreenNativeAdViewBinding((NativeAdView) rootView, adAdvertiser, adBody,
          adCallToAction, adHeadline, adIcon, adMedia, containerAdContent, dismissNumber,
          dismissProgress);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/viewIdFive".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
