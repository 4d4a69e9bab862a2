/*
 * Wraps the language_bottom_seet layout: a FrameLayout root holding a content LinearLayout, a
 * Button and two TextViews. The inflate overloads inflate the layout against an optional parent,
 * attach it only when asked, and then call bind. bind resolves each required child by ID in a
 * fixed order. If any is absent it throws a NullPointerException naming the first ID that was not
 * found, and no partial binding is returned.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class LanguageBottomSeetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentRootLanguage;

  @NonNull
  public final Button continueLanguage;

  @NonNull
  public final TextView txtHeadingLanguage;

  @NonNull
  public final TextView txtLanguage;

  private LanguageBottomSeetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentRootLanguage, @NonNull Button continueLanguage,
      @NonNull TextView txtHeadingLanguage, @NonNull TextView txtLanguage) {
    this.rootView = rootView;
    this.contentRootLanguage = contentRootLanguage;
    this.continueLanguage = continueLanguage;
    this.txtHeadingLanguage = txtHeadingLanguage;
    this.txtLanguage = txtLanguage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBottomSeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBottomSeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false as the attach flag, the inflater only uses the parent for layout params. The root
    // is attached, if at all, by the addView that follows.
    View root = inflater.inflate(AppResources.layout.language_bottom_seet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBottomSeetBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID for the error message.
    int id;
    // Before each lookup, id is set to the child being searched for, and a failed lookup breaks
    // out with that value. With several children missing, only the earliest in the order
    // contentRootLanguage, continueLanguage, txtHeadingLanguage, txtLanguage is reported.
    missingId: {
      id = AppResources.id.contentRootLanguage;
      LinearLayout contentRootLanguage = ViewBindings.findChildViewById(rootView, id);
      if (contentRootLanguage == null) {
        break missingId;
      }

      id = AppResources.id.continueLanguage;
      // The lookup result is assigned straight to Button, so a view with this ID but an unrelated
      // type would fail with a ClassCastException, not a missing-view error.
      Button continueLanguage = ViewBindings.findChildViewById(rootView, id);
      if (continueLanguage == null) {
        break missingId;
      }

      id = AppResources.id.txtHeadingLanguage;
      TextView txtHeadingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtHeadingLanguage == null) {
        break missingId;
      }

      id = AppResources.id.txtLanguage;
      TextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException after all four
      // children have been found.
      return new LanguageBottomSeetBinding((FrameLayout) rootView, contentRootLanguage,
          continueLanguage, txtHeadingLanguage, txtLanguage);
    }
    // Resolves the ID that failed to its resource name so the exception says which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
