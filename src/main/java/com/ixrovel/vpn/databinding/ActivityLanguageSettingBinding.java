/*
 * Binds the views of the language setting layout. The inflate overloads build the tree from
 * AppResources.layout.activity_language_setting and hand it to bind, which looks up appbar,
 * countrylistView3 and toolbar by ID in that order. If any lookup returns null, bind throws a
 * NullPointerException naming the first missing ID, so a constructed instance never holds a null
 * view. getRoot returns the root, which bind casts to RelativeLayout only after all three children
 * were found.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixrovel.vpn.AppResources;

/**
 * Binding class for activity_language_setting.xml.
 */
public final class ActivityLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ListView countrylistView3;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLanguageSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ListView countrylistView3, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.countrylistView3 = countrylistView3;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller places getRoot() into the
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_language_setting, parent, false);
    // Only valid with a non-null parent; the view is added after inflation and before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it names the view that failed;
    // if both appbar and toolbar are missing, only appbar is reported.
    missingId: {
      id = AppResources.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = AppResources.id.countrylistView3;
      ListView countrylistView3 = ViewBindings.findChildViewById(rootView, id);
      if (countrylistView3 == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityLanguageSettingBinding((RelativeLayout) rootView, appbar, countrylistView3,
          toolbar);
    }
    // getResourceName turns the numeric id into a readable name of the form package:type/entry for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
