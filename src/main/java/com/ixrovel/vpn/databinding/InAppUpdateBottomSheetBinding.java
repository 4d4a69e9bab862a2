/*
 * Gives typed access to the views of the in_app_update_bottom_sheet layout through the
 * data-binding library, and creates bindings either by inflating that layout or by binding a view
 * that already exists. Each inflate and bind overload without a component argument passes
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. That overload then hands
 * the layout resource to ViewDataBinding, which builds the concrete subclass. The subclass
 * supplies every view through the constructor, and since all view fields are final they are set
 * once per binding and never replaced.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovel.vpn.AppResources;

public abstract class InAppUpdateBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView crossSheet;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final LinearLayout llText2;

  @NonNull
  public final LinearLayout llText3;

  @NonNull
  public final LinearLayout llText4;

  @NonNull
  public final LinearLayout llText5;

  @NonNull
  public final LinearLayout llText6;

  @NonNull
  public final TextView newVersionTxt;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView upgradeNow;

  /**
   * Passes the binding component, the root view and the count of observed local fields to
   * ViewDataBinding, then stores each view reference. The caller has to supply the arguments in
   * this declared order, because several share a type: five LinearLayouts and nine TextViews can
   * be swapped without a compile error.
   */
  public InAppUpdateBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView crossSheet, TextView currentVersion, LinearLayout llText2, LinearLayout llText3,
      LinearLayout llText4, LinearLayout llText5, LinearLayout llText6, TextView newVersionTxt,
      TextView text1, TextView text2, TextView text3, TextView text4, TextView text5,
      TextView text6, TextView upgradeNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.crossSheet = crossSheet;
    this.currentVersion = currentVersion;
    this.llText2 = llText2;
    this.llText3 = llText3;
    this.llText4 = llText4;
    this.llText5 = llText5;
    this.llText6 = llText6;
    this.newVersionTxt = newVersionTxt;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.upgradeNow = upgradeNow;
  }

  @NonNull
  public static InAppUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default component so that callers do not have to pass one. The parent and attach
    // flag go through unchanged.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InAppUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // ViewDataBinding.inflateInternal inflates the layout and returns the binding object
    // registered for this layout resource. The type argument only fixes the static return type.
    return ViewDataBinding.<InAppUpdateBottomSheetBinding>inflateInternal(inflater, AppResources.layout.in_app_update_bottom_sheet, parent, attachToParent, component);
  }

  @NonNull
  public static InAppUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not in any view hierarchy until the caller
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InAppUpdateBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false attach flag mean the root gets no layout params from a container.
    // The caller must attach it.
    return ViewDataBinding.<InAppUpdateBottomSheetBinding>inflateInternal(inflater, AppResources.layout.in_app_update_bottom_sheet, null, false, component);
  }

  public static InAppUpdateBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InAppUpdateBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The view is expected to come from
    // in_app_update_bottom_sheet, since the layout resource tells ViewDataBinding which binding
    // class to build. The cast narrows the general result to this type.
    return (InAppUpdateBottomSheetBinding)bind(component, view, AppResources.layout.in_app_update_bottom_sheet);
  }
}
