/*
 * Gives typed access to the four required views of the feedback_cancel_dialog layout, one image
 * and three text views, under a ConstraintLayout root. Both inflate overloads finish in bind,
 * which searches for img, noFb, notTxt and yesFb in that order. It either constructs the binding
 * or throws a NullPointerException naming the first ID it could not find.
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

public final class FeedbackCancelDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView noFb;

  @NonNull
  public final TextView notTxt;

  @NonNull
  public final TextView yesFb;

  private FeedbackCancelDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull TextView noFb, @NonNull TextView notTxt, @NonNull TextView yesFb) {
    this.rootView = rootView;
    this.img = img;
    this.noFb = noFb;
    this.notTxt = notTxt;
    this.yesFb = yesFb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the returned view equal to the
    // dialog root while still letting a given parent set its layout parameters.
    View root = inflater.inflate(AppResources.layout.feedback_cancel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackCancelDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below it; success returns from inside
    // the block.
    missingId: {
      id = AppResources.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = AppResources.id.noFb;
      TextView noFb = ViewBindings.findChildViewById(rootView, id);
      if (noFb == null) {
        break missingId;
      }

      id = AppResources.id.notTxt;
      TextView notTxt = ViewBindings.findChildViewById(rootView, id);
      if (notTxt == null) {
        break missingId;
      }

      id = AppResources.id.yesFb;
      TextView yesFb = ViewBindings.findChildViewById(rootView, id);
      if (yesFb == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a ConstraintLayout, or a
      // ClassCastException follows even though all four children were found.
      return new FeedbackCancelDialogBinding((ConstraintLayout) rootView, img, noFb, notTxt, yesFb);
    }
    // id still holds the failing lookup's ID here, so a missing yesFb produces a message ending in
    // id/yesFb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
