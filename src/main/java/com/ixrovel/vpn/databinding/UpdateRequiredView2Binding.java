/*
 * Abstract data-binding base for the update_required_view_2 layout, exposing its six child views
 * as final fields. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout
 * id, and both bind overloads go through ViewDataBinding.bind with the same id. Where the caller
 * gives no component, DataBindingUtil's default component is used. UpdateRequiredView2BindingImpl
 * is the subclass that fills these fields.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixrovel.vpn.AppResources;

public abstract class UpdateRequiredView2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatImageView noInternetImg;

  @NonNull
  public final View strip;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView updateBtn;

  public UpdateRequiredView2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeBtn, AppCompatImageView noInternetImg, View strip, TextView tvSubTitle,
      TextView tvTitle, AppCompatTextView updateBtn) {
    // The superclass keeps the component, the root and the count of observed local fields; the six
    // views are then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.noInternetImg = noInternetImg;
    this.strip = strip;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.updateBtn = updateBtn;
  }

  @NonNull
  public static UpdateRequiredView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpdateRequiredView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpdateRequiredView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot on to the inflater and forwards the component, so the binding
    // is built with it.
    return ViewDataBinding.<UpdateRequiredView2Binding>inflateInternal(inflater, AppResources.layout.update_required_view_2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static UpdateRequiredView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpdateRequiredView2Binding>inflateInternal(inflater, AppResources.layout.update_required_view_2, null, false, component);
  }

  public static UpdateRequiredView2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpdateRequiredView2Binding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's bind returns a plain ViewDataBinding, so the cast narrows it. The layout id
    // tells the runtime which binding to create for the view.
    return (UpdateRequiredView2Binding)bind(component, view, AppResources.layout.update_required_view_2);
  }
}
