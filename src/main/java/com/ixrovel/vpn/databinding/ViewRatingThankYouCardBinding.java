/*
 * Binds the thank-you card layout, whose root is a LinearLayout, to typed fields: the root itself
 * and one TextView child. The inflate overloads build the tree and pass its root to bind, which
 * fails with a NullPointerException naming the id if the TextView is absent.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ViewRatingThankYouCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llThankYouParent;

  @NonNull
  public final TextView tvThankYou;

  private ViewRatingThankYouCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llThankYouParent, @NonNull TextView tvThankYou) {
    this.rootView = rootView;
    this.llThankYouParent = llThankYouParent;
    this.tvThankYou = tvThankYou;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingThankYouCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingThankYouCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the card's root is returned; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_rating_thank_you_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingThankYouCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This field is the root itself, so it is obtained by casting, because findChildViewById
      // searches only below the root. A root that is not a LinearLayout throws ClassCastException
      // here, before any lookup.
      LinearLayout llThankYouParent = (LinearLayout) rootView;

      id = AppResources.id.tvThankYou;
      TextView tvThankYou = ViewBindings.findChildViewById(rootView, id);
      if (tvThankYou == null) {
        break missingId;
      }

      // llThankYouParent and the value of getRoot are the same object.
      return new ViewRatingThankYouCardBinding((LinearLayout) rootView, llThankYouParent,
          tvThankYou);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
