/*
 * Binds the iap_failed_sheet_new layout, a ConstraintLayout root with twenty-four looked-up
 * children: six dividers, five images, one MaterialButton and twelve text views. inflate builds
 * the tree and passes it to bind. bind resolves each child by id in a fixed order, treats the root
 * itself as main, and throws naming the first missing id. A returned binding therefore has every
 * field set, and all fields are assigned once in the private constructor.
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

import com.google.android.material.button.MaterialButton;
import com.ixrovel.vpn.AppResources;

public final class IapFailedSheetNewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the public main field refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed TextView here, while IapFailedBottomSheetBinding types its cancel as Button; both come
   * from the same AppResources.id.cancel id.
   */
  @NonNull
  public final TextView cancel;

  /**
   * The six divider fields are plain Views, so bind rejects them only when absent, never for
   * widget type.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final ImageView ivCheck1;

  @NonNull
  public final ImageView ivCheck2;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ImageView ivWarningIcon;

  /**
   * Properties set through main apply to the sheet's root, since both fields hold one object.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * Must be a MaterialButton; if the inflated view under this id is another class, bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final MaterialButton ok;

  @NonNull
  public final TextView tvChargeNotice;

  @NonNull
  public final TextView tvContactSupport;

  @NonNull
  public final TextView tvDifferentPayment;

  @NonNull
  public final TextView tvFeature1;

  @NonNull
  public final TextView tvFeature2;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final TextView tvPrimaryMessage;

  @NonNull
  public final TextView tvSecondaryMessage;

  @NonNull
  public final TextView tvSecureBilling;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrustedUsers;

  /**
   * Called only from bind. With 26 parameters, mostly of type TextView or View, argument order
   * must match this list exactly, because a swap compiles and silently binds the wrong widget to a
   * field.
   */
  private IapFailedSheetNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull ImageView ivCheck1, @NonNull ImageView ivCheck2, @NonNull ImageView ivLock,
      @NonNull ImageView ivStar, @NonNull ImageView ivWarningIcon, @NonNull ConstraintLayout main,
      @NonNull MaterialButton ok, @NonNull TextView tvChargeNotice,
      @NonNull TextView tvContactSupport, @NonNull TextView tvDifferentPayment,
      @NonNull TextView tvFeature1, @NonNull TextView tvFeature2, @NonNull TextView tvNeedHelp,
      @NonNull TextView tvPrimaryMessage, @NonNull TextView tvSecondaryMessage,
      @NonNull TextView tvSecureBilling, @NonNull TextView tvTitle,
      @NonNull TextView tvTrustedUsers) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.ivCheck1 = ivCheck1;
    this.ivCheck2 = ivCheck2;
    this.ivLock = ivLock;
    this.ivStar = ivStar;
    this.ivWarningIcon = ivWarningIcon;
    this.main = main;
    this.ok = ok;
    this.tvChargeNotice = tvChargeNotice;
    this.tvContactSupport = tvContactSupport;
    this.tvDifferentPayment = tvDifferentPayment;
    this.tvFeature1 = tvFeature1;
    this.tvFeature2 = tvFeature2;
    this.tvNeedHelp = tvNeedHelp;
    this.tvPrimaryMessage = tvPrimaryMessage;
    this.tvSecondaryMessage = tvSecondaryMessage;
    this.tvSecureBilling = tvSecureBilling;
    this.tvTitle = tvTitle;
    this.tvTrustedUsers = tvTrustedUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapFailedSheetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapFailedSheetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater uses parent only for layout params;
    // attaching is done explicitly below and needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.iap_failed_sheet_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapFailedSheetNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception below can name the missing view.
    int id;
    // Any break leaves this labeled block for the exception code below; falling through to the
    // return means every lookup succeeded.
    missingId: {
      id = AppResources.id.cancel;
      // The order of these lookups matters only for reporting: with several views absent, the
      // first one in this sequence is the one named.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.divider1;
      // Typed View, so this lookup can fail only on absence, not on widget class.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = AppResources.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = AppResources.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = AppResources.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = AppResources.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = AppResources.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = AppResources.id.ivCheck1;
      ImageView ivCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck1 == null) {
        break missingId;
      }

      id = AppResources.id.ivCheck2;
      ImageView ivCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck2 == null) {
        break missingId;
      }

      id = AppResources.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = AppResources.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = AppResources.id.ivWarningIcon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      // main is the root itself. findChildViewById skips its starting view, so the root is cast
      // rather than searched for, and id is left unchanged because no lookup happens here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = AppResources.id.ok;
      // The class is checked by the cast on assignment, not by findChildViewById, so a wrong class
      // throws ClassCastException at this line rather than breaking out of the block.
      MaterialButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.id.tvChargeNotice;
      TextView tvChargeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeNotice == null) {
        break missingId;
      }

      id = AppResources.id.tvContactSupport;
      TextView tvContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvContactSupport == null) {
        break missingId;
      }

      id = AppResources.id.tvDifferentPayment;
      TextView tvDifferentPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvDifferentPayment == null) {
        break missingId;
      }

      id = AppResources.id.tvFeature1;
      TextView tvFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature1 == null) {
        break missingId;
      }

      id = AppResources.id.tvFeature2;
      TextView tvFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeature2 == null) {
        break missingId;
      }

      id = AppResources.id.tvNeedHelp;
      TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedHelp == null) {
        break missingId;
      }

      id = AppResources.id.tvPrimaryMessage;
      TextView tvPrimaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryMessage == null) {
        break missingId;
      }

      id = AppResources.id.tvSecondaryMessage;
      TextView tvSecondaryMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryMessage == null) {
        break missingId;
      }

      id = AppResources.id.tvSecureBilling;
      TextView tvSecureBilling = ViewBindings.findChildViewById(rootView, id);
      if (tvSecureBilling == null) {
        break missingId;
      }

      id = AppResources.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.id.tvTrustedUsers;
      // Last lookup; only after it succeeds does control reach the return.
      TextView tvTrustedUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustedUsers == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as main, so the two fields alias one
      // object.
      return new IapFailedSheetNewBinding((ConstraintLayout) rootView, cancel, divider1, divider2,
          divider3, divider4, divider5, divider6, ivCheck1, ivCheck2, ivLock, ivStar, ivWarningIcon,
          main, ok, tvChargeNotice, tvContactSupport, tvDifferentPayment, tvFeature1, tvFeature2,
          tvNeedHelp, tvPrimaryMessage, tvSecondaryMessage, tvSecureBilling, tvTitle,
          tvTrustedUsers);
    }
    // id still holds the last id tried, which is the one that failed; getResourceName turns it
    // into a full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
