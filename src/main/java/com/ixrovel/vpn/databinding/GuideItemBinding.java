/*
 * Binds the guide_item layout: a ConstraintLayout root, two images and one title found inside it,
 * plus selectedCard taken from the root itself. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id and throws with the missing resource name before any
 * instance exists, so every field of a constructed binding is non-null.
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

public final class GuideItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pagerImg;

  @NonNull
  public final TextView pagerTitle;

  /**
   * Same object as the root view, because bind assigns rootView here instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout selectedCard;

  @NonNull
  public final ImageView selectedImg;

  private GuideItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pagerImg,
      @NonNull TextView pagerTitle, @NonNull ConstraintLayout selectedCard,
      @NonNull ImageView selectedImg) {
    this.rootView = rootView;
    this.pagerImg = pagerImg;
    this.pagerTitle = pagerTitle;
    this.selectedCard = selectedCard;
    this.selectedImg = selectedImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    missingId: {
      id = AppResources.id.pagerImg;
      ImageView pagerImg = ViewBindings.findChildViewById(rootView, id);
      if (pagerImg == null) {
        break missingId;
      }

      id = AppResources.id.pagerTitle;
      TextView pagerTitle = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up: findChildViewById skips the view it starts
      // from, so it could not return the root. No id is recorded because this step can fail only
      // with ClassCastException.
      ConstraintLayout selectedCard = (ConstraintLayout) rootView;

      id = AppResources.id.selectedImg;
      ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
      if (selectedImg == null) {
        break missingId;
      }

      return new GuideItemBinding((ConstraintLayout) rootView, pagerImg, pagerTitle, selectedCard,
          selectedImg);
    }
    // Reached only through a break; id then holds the pagerImg, pagerTitle or selectedImg id,
    // whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
