/*
 * Inflates or wraps the new_feedback_activity layout and exposes its thirteen required child views
 * as typed final fields, with the scroll container as root. Both inflate methods lead into bind,
 * which looks up every view by id in a fixed order. If all are found, bind builds the binding
 * through the private constructor; otherwise it throws, naming the first absent id. Instances come
 * only from these static factories, and the fields are set once and never reassigned.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixrovel.vpn.AppResources;

public final class NewFeedbackActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView addAttachTxt;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final EditText feedbackEditText;

  /**
   * feedbackTxt and imgCard are typed as plain View, so callers must cast before using any subtype
   * behaviour.
   */
  @NonNull
  public final View feedbackTxt;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final View imgCard;

  @NonNull
  public final TextView imgCount;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView selectTxt;

  @NonNull
  public final TextView submitBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView title;

  /**
   * A RecyclerView shows nothing until an adapter and a layout manager are set on it.
   */
  @NonNull
  public final RecyclerView vPagerFeedback;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private NewFeedbackActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView addAttachTxt, @NonNull ImageView cancel, @NonNull EditText feedbackEditText,
      @NonNull View feedbackTxt, @NonNull FrameLayout guideContainer, @NonNull View imgCard,
      @NonNull TextView imgCount, @NonNull ImageView imgPic, @NonNull TextView selectTxt,
      @NonNull TextView submitBtn, @NonNull TabLayout tabLayout, @NonNull TextView title,
      @NonNull RecyclerView vPagerFeedback) {
    this.rootView = rootView;
    this.addAttachTxt = addAttachTxt;
    this.cancel = cancel;
    this.feedbackEditText = feedbackEditText;
    this.feedbackTxt = feedbackTxt;
    this.guideContainer = guideContainer;
    this.imgCard = imgCard;
    this.imgCount = imgCount;
    this.imgPic = imgPic;
    this.selectTxt = selectTxt;
    this.submitBtn = submitBtn;
    this.tabLayout = tabLayout;
    this.title = title;
    this.vPagerFeedback = vPagerFeedback;
  }

  /**
   * Returns the same object bind received, cast to its concrete NestedScrollView type.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static NewFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewFeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that match
    // the parent's type without attaching; attachment is then done explicitly below.
    View root = inflater.inflate(AppResources.layout.new_feedback_activity, parent, false);
    // When attachToParent is true, parent is dereferenced, so a non-null parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps an already inflated view tree. rootView itself must be a NestedScrollView, or the cast
   * at construction throws ClassCastException. It must also contain all thirteen ids.
   */
  @NonNull
  public static NewFeedbackActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.id.addAttachTxt;
      TextView addAttachTxt = ViewBindings.findChildViewById(rootView, id);
      if (addAttachTxt == null) {
        break missingId;
      }

      id = AppResources.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.feedbackEditText;
      EditText feedbackEditText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditText == null) {
        break missingId;
      }

      id = AppResources.id.feedbackTxt;
      View feedbackTxt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTxt == null) {
        break missingId;
      }

      id = AppResources.id.guideContainer;
      FrameLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = AppResources.id.imgCard;
      View imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      id = AppResources.id.imgCount;
      TextView imgCount = ViewBindings.findChildViewById(rootView, id);
      if (imgCount == null) {
        break missingId;
      }

      id = AppResources.id.imgPic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = AppResources.id.selectTxt;
      TextView selectTxt = ViewBindings.findChildViewById(rootView, id);
      if (selectTxt == null) {
        break missingId;
      }

      id = AppResources.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = AppResources.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.id.vPagerFeedback;
      RecyclerView vPagerFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vPagerFeedback == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast comes after the lookups, so a missing
      // child is reported before a wrong root type.
      return new NewFeedbackActivityBinding((NestedScrollView) rootView, addAttachTxt, cancel,
          feedbackEditText, feedbackTxt, guideContainer, imgCard, imgCount, imgPic, selectTxt,
          submitBtn, tabLayout, title, vPagerFeedback);
    }
    // Example: if tabLayout is absent but the earlier views exist, id still holds
    // AppResources.id.tabLayout here, and the message ends with its full resource name in
    // package:type/entry form. Views later in the order are never checked, so only the first
    // missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no try block and a layout
    // mismatch fails immediately at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
