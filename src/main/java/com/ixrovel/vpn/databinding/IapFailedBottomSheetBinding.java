/*
 * Binds the iap_failed_bottom_sheet layout to a LinearLayout root and four required children: an
 * image, two buttons and a heading text. inflate creates the view tree and calls bind. bind
 * resolves the children in a fixed order and throws naming the first absent id, so only a full set
 * reaches the private constructor.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class IapFailedBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the resource id bs_cancel, whose name differs from this field's, so search the
   * layout for bs_cancel.
   */
  @NonNull
  public final ImageView bsCancel;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView txtHeading;

  private IapFailedBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView bsCancel,
      @NonNull Button cancel, @NonNull Button ok, @NonNull TextView txtHeading) {
    this.rootView = rootView;
    this.bsCancel = bsCancel;
    this.cancel = cancel;
    this.ok = ok;
    this.txtHeading = txtHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapFailedBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapFailedBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.iap_failed_bottom_sheet, parent, false);
    // Attaching is done here instead of by the inflater, so attachToParent true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapFailedBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.bs_cancel;
      ImageView bsCancel = ViewBindings.findChildViewById(rootView, id);
      if (bsCancel == null) {
        break missingId;
      }

      id = AppResources.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = AppResources.id.txtHeading;
      TextView txtHeading = ViewBindings.findChildViewById(rootView, id);
      if (txtHeading == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new IapFailedBottomSheetBinding((LinearLayout) rootView, bsCancel, cancel, ok,
          txtHeading);
    }
    // Reached only after a break; id holds whichever of the four ids was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
