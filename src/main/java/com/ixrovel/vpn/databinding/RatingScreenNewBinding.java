/*
 * Holds typed references to the root ScrollView and 28 child views of the rating_screen_new
 * layout, so callers can reach them without their own id lookups. Callers get an instance from
 * either inflate overload, which inflates the layout and hands the new root to bind, or they call
 * bind directly on a view tree they already have. bind looks up every required id under the root
 * in a fixed order. It either builds the binding with all references set or throws on the first id
 * it cannot find, and the fields never change after that.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixrovel.vpn.AppResources;

public final class RatingScreenNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts whatever view it was given to
   * ScrollView, so the layout's top element has to be a ScrollView or a subclass of it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView a;

  @NonNull
  public final LinearLayout bottomholder;

  @NonNull
  public final ImageView cancelLayerButton;

  @NonNull
  public final CardView editTextCard;

  @NonNull
  public final Button feedbackButton;

  @NonNull
  public final AppCompatEditText feedbackEditText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout firstlayer;

  @NonNull
  public final TextView goodBtn;

  @NonNull
  public final ImageView heartEmojiForRateus;

  @NonNull
  public final LinearLayout llStars;

  @NonNull
  public final LottieAnimationView lotteAnimation;

  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final Button ratingPositiveButton;

  @NonNull
  public final TextView reallyBtn;

  @NonNull
  public final LinearLayout secondfeedbackLayer;

  @NonNull
  public final ImageView smile;

  @NonNull
  public final LottieAnimationView smileLottie;

  /**
   * star1 through star5 come from ids star_1 through star_5, and star5L comes from star_5_l. Each
   * is its own required lookup, so a layout with fewer than five of these ids cannot be bound.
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

  @NonNull
  public final LinearLayout star5L;

  @NonNull
  public final TextView tvTimeAddedLabel;

  @NonNull
  public final TextView tvTimeAddedMsg;

  @NonNull
  public final TextView txtHeading;

  @NonNull
  public final TextView txtHeading2;

  private RatingScreenNewBinding(@NonNull ScrollView rootView, @NonNull TextView a,
      @NonNull LinearLayout bottomholder, @NonNull ImageView cancelLayerButton,
      @NonNull CardView editTextCard, @NonNull Button feedbackButton,
      @NonNull AppCompatEditText feedbackEditText, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout firstlayer, @NonNull TextView goodBtn,
      @NonNull ImageView heartEmojiForRateus, @NonNull LinearLayout llStars,
      @NonNull LottieAnimationView lotteAnimation, @NonNull LinearLayout ratingLayout,
      @NonNull Button ratingPositiveButton, @NonNull TextView reallyBtn,
      @NonNull LinearLayout secondfeedbackLayer, @NonNull ImageView smile,
      @NonNull LottieAnimationView smileLottie, @NonNull ImageView star1, @NonNull ImageView star2,
      @NonNull ImageView star3, @NonNull ImageView star4, @NonNull ImageView star5,
      @NonNull LinearLayout star5L, @NonNull TextView tvTimeAddedLabel,
      @NonNull TextView tvTimeAddedMsg, @NonNull TextView txtHeading, @NonNull TextView txtHeading2) {
    this.rootView = rootView;
    this.a = a;
    this.bottomholder = bottomholder;
    this.cancelLayerButton = cancelLayerButton;
    this.editTextCard = editTextCard;
    this.feedbackButton = feedbackButton;
    this.feedbackEditText = feedbackEditText;
    this.firstLayout = firstLayout;
    this.firstlayer = firstlayer;
    this.goodBtn = goodBtn;
    this.heartEmojiForRateus = heartEmojiForRateus;
    this.llStars = llStars;
    this.lotteAnimation = lotteAnimation;
    this.ratingLayout = ratingLayout;
    this.ratingPositiveButton = ratingPositiveButton;
    this.reallyBtn = reallyBtn;
    this.secondfeedbackLayer = secondfeedbackLayer;
    this.smile = smile;
    this.smileLottie = smileLottie;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star5L = star5L;
    this.tvTimeAddedLabel = tvTimeAddedLabel;
    this.tvTimeAddedMsg = tvTimeAddedMsg;
    this.txtHeading = txtHeading;
    this.txtHeading2 = txtHeading2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root gets no layout params from a container and is
   * left detached.
   */
  @NonNull
  public static RatingScreenNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it with
   * addView.
   */
  @NonNull
  public static RatingScreenNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets LayoutInflater build layout params for the root from the parent's
    // type, while false keeps it from attaching. Attaching is done by hand below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(AppResources.layout.rating_screen_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView for one id, and the local variable's type
   * sets what the result is cast to. A view of a different class under that id therefore fails
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static RatingScreenNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // The id local always holds the id of the lookup in progress, so breaking out of this block
    // leaves it naming the view that was not found.
    missingId: {
      id = AppResources.id.a;
      TextView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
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

      id = AppResources.id.editTextCard;
      CardView editTextCard = ViewBindings.findChildViewById(rootView, id);
      if (editTextCard == null) {
        break missingId;
      }

      // Field names are the ids turned into camel case, as feedback_button here becomes
      // feedbackButton. Renaming an id in the layout means changing the constant used here as
      // well.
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

      id = AppResources.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = AppResources.id.firstlayer;
      RelativeLayout firstlayer = ViewBindings.findChildViewById(rootView, id);
      if (firstlayer == null) {
        break missingId;
      }

      id = AppResources.id.goodBtn;
      TextView goodBtn = ViewBindings.findChildViewById(rootView, id);
      if (goodBtn == null) {
        break missingId;
      }

      id = AppResources.id.heart_emoji_for_rateus;
      ImageView heartEmojiForRateus = ViewBindings.findChildViewById(rootView, id);
      if (heartEmojiForRateus == null) {
        break missingId;
      }

      id = AppResources.id.ll_stars;
      LinearLayout llStars = ViewBindings.findChildViewById(rootView, id);
      if (llStars == null) {
        break missingId;
      }

      id = AppResources.id.lotte_animation;
      LottieAnimationView lotteAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lotteAnimation == null) {
        break missingId;
      }

      id = AppResources.id.ratingLayout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      id = AppResources.id.rating_positive_button;
      Button ratingPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingPositiveButton == null) {
        break missingId;
      }

      id = AppResources.id.reallyBtn;
      TextView reallyBtn = ViewBindings.findChildViewById(rootView, id);
      if (reallyBtn == null) {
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

      id = AppResources.id.smileLottie;
      LottieAnimationView smileLottie = ViewBindings.findChildViewById(rootView, id);
      if (smileLottie == null) {
        break missingId;
      }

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

      id = AppResources.id.tvTimeAddedLabel;
      TextView tvTimeAddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAddedLabel == null) {
        break missingId;
      }

      id = AppResources.id.tvTimeAddedMsg;
      TextView tvTimeAddedMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAddedMsg == null) {
        break missingId;
      }

      id = AppResources.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      id = AppResources.id.txtHeading2;
      TextView txtHeading2 = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading2 == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeed. The cast throws ClassCastException if rootView
      // is not a ScrollView, after all the child lookups have already run.
      return new RatingScreenNewBinding((ScrollView) rootView, a, bottomholder, cancelLayerButton,
          editTextCard, feedbackButton, feedbackEditText, firstLayout, firstlayer, goodBtn,
          heartEmojiForRateus, llStars, lotteAnimation, ratingLayout, ratingPositiveButton,
          reallyBtn, secondfeedbackLayer, smile, smileLottie, star1, star2, star3, star4, star5,
          star5L, tvTimeAddedLabel, tvTimeAddedMsg, txtHeading, txtHeading2);
    }
    // Turns the numeric id back into its full resource name, which has the form
    // package:type/entry. For example, if star_1 and star_2 are found but star_3 is not, this
    // yields a name ending in id/star_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying that name whenever the layout lacks any required
    // id; nothing is returned and no partial binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
