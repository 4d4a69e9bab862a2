/*
 * Wraps the item_pager layout: a ConstraintLayout root with two images and a title. The inflate
 * overloads inflate the layout, attach it only on request, and pass the root to bind. bind looks
 * up the ImageView and TextView children by ID and throws a NullPointerException naming the first
 * one missing. selectedCard is not looked up at all: it is the root view itself.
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

public final class ItemPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pagerImg;

  @NonNull
  public final TextView pagerTitle;

  @NonNull
  public final ConstraintLayout selectedCard;

  @NonNull
  public final ImageView selectedImg;

  private ItemPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pagerImg,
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
  public static ItemPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the root. That keeps attaching to the
    // single addView below.
    View root = inflater.inflate(AppResources.layout.item_pager, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // id holds the ID of the child currently being searched for, so a break reports exactly the
    // lookup that failed.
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

      // Reuses the root as selectedCard, so selectedCard and getRoot() return the same object.
      // This slot can never be reported as missing.
      ConstraintLayout selectedCard = (ConstraintLayout) rootView;

      id = AppResources.id.selectedImg;
      ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
      if (selectedImg == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as selectedCard. The root must be a
      // ConstraintLayout, or the cast throws a ClassCastException.
      return new ItemPagerBinding((ConstraintLayout) rootView, pagerImg, pagerTitle, selectedCard,
          selectedImg);
    }
    // Converts the numeric ID that failed into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
