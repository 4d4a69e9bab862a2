/*
 * Wraps the rating_screen layout, rooted at a ScrollView, and gives typed final fields for its
 * eighteen required child views, among them five star images, a Lottie animation view and two
 * buttons. inflate creates the view tree, optionally adds it to a parent, and hands it to bind.
 * bind looks up every id in a fixed sequence and builds the binding through the private
 * constructor when all are present; otherwise it throws with the name of the first id it could not
 * find. Fields are assigned once and never change, so one binding always refers to the same views.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrovel.vpn.AppResources;

public final class RatingScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * headingTxt is filled from the resource id named a, not from an id matching the field name, so
   * renaming either the field or that id must keep the pairing in bind.
   */
  @NonNull
  public final TextView headingTxt;

  @NonNull
  public final LinearLayout bottomholder;

  @NonNull
  public final ImageView cancelLayerButton;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final AppCompatEditText feedbackEditText;

  @NonNull
  public final RelativeLayout firstlayer;

  @NonNull
  public final RelativeLayout likeLine;

  @NonNull
  public final LottieAnimationView ratingLottie;

  @NonNull
  public final Button ratingPositiveButton;

  @NonNull
  public final LinearLayout secondfeedbackLayer;

  @NonNull
  public final ImageView smile;

  /**
   * star1 through star5 are five separate fields rather than an array, so code that treats them as
   * a row must collect them itself.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  /**
   * star5L is a LinearLayout bound to star_5_l, a different view from the star5 image bound to
   * star_5.
   */
  @NonNull
  public final LinearLayout star5L;

  @NonNull
  public final TextView txtHeading2;

  /**
   * Private; its only call is in bind, after every argument has been found non-null.
   */
  private RatingScreenBinding(@NonNull ScrollView rootView, @NonNull TextView headingTxt,
      @NonNull LinearLayout bottomholder,
      @NonNull ImageView cancelLayerButton, @NonNull Button feedbackButton,
      @NonNull AppCompatEditText feedbackEditText, @NonNull RelativeLayout firstlayer,
      @NonNull RelativeLayout likeLine, @NonNull LottieAnimationView ratingLottie,
      @NonNull Button ratingPositiveButton, @NonNull LinearLayout secondfeedbackLayer,
      @NonNull ImageView smile, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull LinearLayout star5L, @NonNull TextView txtHeading2) {
    this.rootView = rootView;
    this.headingTxt = headingTxt;
    this.bottomholder = bottomholder;
    this.cancelLayerButton = cancelLayerButton;
    this.feedbackButton = feedbackButton;
    this.feedbackEditText = feedbackEditText;
    this.firstlayer = firstlayer;
    this.likeLine = likeLine;
    this.ratingLottie = ratingLottie;
    this.ratingPositiveButton = ratingPositiveButton;
    this.secondfeedbackLayer = secondfeedbackLayer;
    this.smile = smile;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star5L = star5L;
    this.txtHeading2 = txtHeading2;
  }

  /**
   * Returns the ScrollView that bind was given, cast to its concrete type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent, so no container layout params and no
   * attachment.
   */
  @NonNull
  public static RatingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. With attachToRoot false, the add below is the
    // single place where attachment happens, and the value returned is the inflated view rather
    // than the parent.
    View root = inflater.inflate(AppResources.layout.rating_screen, parent, false);
    // A true attachToParent with a null parent dereferences null here, so callers must pair true
    // with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each generic lookup result is assigned to a typed local, so a view of the wrong class under a
   * correct id throws ClassCastException here instead of the missing-view error. rootView itself
   * must be a ScrollView for the final cast.
   */
  @NonNull
  public static RatingScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path without nested ifs.
    missingId: {
      id = AppResources.id.a;
      TextView headingTxt = ViewBindings.findChildViewById(rootView, id);
      if (headingTxt == null) {
        break missingId;
      }

      id = AppResources.id.bottomholder;
      LinearLayout bottomholder = ViewBindings.findChildViewById(rootView, id);
      if (bottomholder == null) {
        break missingId;
      }

      id = AppResources.id.cancelLayerButton;
      ImageView cancelLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayerButton == null) {
        break missingId;
      }

      id = AppResources.id.feedback_button;
      Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = AppResources.id.feedbackEditText;
      AppCompatEditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = AppResources.id.firstlayer;
      RelativeLayout firstlayer = ViewBindings.findChildViewById(rootView, id);
      if (firstlayer == null) {
        break missingId;
      }

      id = AppResources.id.like_line;
      RelativeLayout likeLine = ViewBindings.findChildViewById(rootView, id);
      if (likeLine == null) {
        break missingId;
      }

      id = AppResources.id.rating_lottie;
      LottieAnimationView ratingLottie = ViewBindings.findChildViewById(rootView, id);
      if (ratingLottie == null) {
        break missingId;
      }

      id = AppResources.id.rating_positive_button;
      Button ratingPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingPositiveButton == null) {
        break missingId;
      }

      id = AppResources.id.secondfeedbackLayer;
      LinearLayout secondfeedbackLayer = ViewBindings.findChildViewById(rootView, id);
      if (secondfeedbackLayer == null) {
        break missingId;
      }

      id = AppResources.id.smile;
      ImageView smile = ViewBindings.findChildViewById(rootView, id);
      if (smile == null) {
        break missingId;
      }

      // Stars are looked up in order from star_1 to star_5. If star_3 is missing, star_1 and
      // star_2 were found, but star_4, star_5 and the views after them are never searched.
      id = AppResources.id.star_1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = AppResources.id.star_2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = AppResources.id.star_3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = AppResources.id.star_4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = AppResources.id.star_5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = AppResources.id.star_5_l;
      LinearLayout star5L = ViewBindings.findChildViewById(rootView, id);
      if (star5L == null) {
        break missingId;
      }

      id = AppResources.id.txtHeading2;
      TextView txtHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading2 == null) {
        break missingId;
      }

      // All eighteen views exist at this point. The constructor arguments must stay in the order
      // of its parameter list, since several share a type and a swap would still compile.
      return new RatingScreenBinding((ScrollView) rootView, headingTxt, bottomholder,
          cancelLayerButton, feedbackButton, feedbackEditText, firstlayer, likeLine, ratingLottie,
          ratingPositiveButton, secondfeedbackLayer, smile, star1, star2, star3, star4, star5,
          star5L, txtHeading2);
    }
    // id holds the last id tried, which is the missing one; getResourceName turns it into
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so a layout that lacks a required view fails at bind time rather than
    // later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
