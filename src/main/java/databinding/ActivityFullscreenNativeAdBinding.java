/*
 * Gives typed access to the full-screen native ad layout. Both inflate overloads inflate it
 * detached, may add it to the given parent, and pass the root to bind. bind looks up the two
 * required children by id, stops at the first one missing and throws, so a binding that exists
 * holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenlalin.monetization.R;

/**
 * Typed handles for the full-screen native ad screen (monetization layout layoutOne): the frame
 * the ad view goes into (id viewIdEleven) and the dismiss content shown once the countdown ends
 * (id viewIdSeven).
 */
public final class ActivityFullscreenNativeAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final View containerDismissContent;

  private ActivityFullscreenNativeAdBinding(@NonNull View rootView, @NonNull FrameLayout adContainer,
      @NonNull View containerDismissContent) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.containerDismissContent = containerDismissContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must attach it, for
    // example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, so
    // bind searches the right tree; the addView below does the attaching instead.
    View root = inflater.inflate(R.layout.layoutOne, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view it
    // sought, so the exception names the first missing child.
    missingId: {
      id = R.id.viewIdEleven;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.viewIdSeven;
      View containerDismissContent = ViewBindings.findChildViewById(rootView, id);
      if (containerDismissContent == null) {
        break missingId;
      }

      return new ActivityFullscreenNativeAdBinding(rootView, adContainer, containerDismissContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
