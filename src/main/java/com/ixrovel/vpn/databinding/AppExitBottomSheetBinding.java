/*
 * Binds the exit bottom-sheet layout to typed fields: a ConstraintLayout root with cancel and exit
 * buttons, content and ad containers, and an included native-ad layout. Inflation routes through
 * bind. bind resolves six children by id and reuses the root itself as exitAppBtmSheet. It wraps
 * the included ad view with LayoutViewNativeAdBinding.bind, so callers reach that view's parts
 * through a nested binding. The first absent child stops bind with a NullPointerException that
 * names it.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class AppExitBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adLayout;

  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button exit;

  /**
   * Not a separate child: this is the root view, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout exitAppBtmSheet;

  @NonNull
  public final LinearLayout llMainContent;

  /**
   * Nested binding for the included native-ad layout. Its inner views are reached through this
   * object.
   */
  @NonNull
  public final LayoutViewNativeAdBinding nativeAdLayoutExit;

  @NonNull
  public static AppExitBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppExitBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach=false makes the inflater return the sheet's own root, which is what bind
    // needs. The parent is then added to by hand, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(AppResources.layout.app_exit_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AppExitBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adLayout, @NonNull LinearLayout btn, @NonNull Button cancel,
      @NonNull Button exit, @NonNull ConstraintLayout exitAppBtmSheet,
      @NonNull LinearLayout llMainContent, @NonNull LayoutViewNativeAdBinding nativeAdLayoutExit) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btn = btn;
    this.cancel = cancel;
    this.exit = exit;
    this.exitAppBtmSheet = exitAppBtmSheet;
    this.llMainContent = llMainContent;
    this.nativeAdLayoutExit = nativeAdLayoutExit;
  }

  @NonNull
  public static AppExitBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // adLayout and nativeAdLayoutExit are looked up separately under different ids, and bind
      // fails if either is absent.
      id = AppResources.id.ad_layout;
      ConstraintLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = AppResources.id.btn;
      LinearLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = AppResources.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = AppResources.id.exit;
      Button exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      // The root is cast in the middle of the sequence. A root that is not a ConstraintLayout
      // throws ClassCastException here, before llMainContent and the ad layout are checked.
      ConstraintLayout exitAppBtmSheet = (ConstraintLayout) rootView;

      id = AppResources.id.llMainContent;
      LinearLayout llMainContent = ViewBindings.findChildViewById(rootView, id);
      if (llMainContent == null) {
        break missingId;
      }

      id = AppResources.id.native_ad_layout_exit;
      View nativeAdLayoutExit = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayoutExit == null) {
        break missingId;
      }
      // Runs only after the included view is found. Anything the nested bind throws propagates out
      // of this method as is, bypassing the missing-view message.
      LayoutViewNativeAdBinding binding_nativeAdLayoutExit = LayoutViewNativeAdBinding.bind(nativeAdLayoutExit);

      return new AppExitBottomSheetBinding((ConstraintLayout) rootView, adLayout, btn, cancel, exit,
          exitAppBtmSheet, llMainContent, binding_nativeAdLayoutExit);
    }
    // Uses the id left from the failing lookup; for example, if only native_ad_layout_exit is
    // absent, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
