/*
 * Holds typed references to the views of the language screen layout and creates them in one of two
 * ways: inflate builds the tree from AppResources.layout.activity_language and passes it to bind,
 * while bind wraps a view tree that already exists. bind finds each required child by ID in a
 * fixed order and throws as soon as one is absent, so a returned instance has every field set. The
 * root must be a RelativeLayout, and it is stored twice, as rootView and as rvRelativeLayout.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

/**
 * Binding class for activity_language.xml.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rvRelativeLayout;

  @NonNull
  public final TextView tvApplyButton;

  @NonNull
  public final TextView tvSelectLanguage;

  private ActivityLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull RecyclerView recycleview,
      @NonNull RelativeLayout rvRelativeLayout, @NonNull TextView tvApplyButton,
      @NonNull TextView tvSelectLanguage) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.recycleview = recycleview;
    this.rvRelativeLayout = rvRelativeLayout;
    this.tvApplyButton = tvApplyButton;
    this.tvSelectLanguage = tvSelectLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters and inflate returns the
    // layout's own root; attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first missing view, leaving id set to that view's ID
    // for the error message after the block.
    missingId: {
      id = AppResources.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = AppResources.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      // No lookup is made here because this field is the root itself; the cast throws
      // ClassCastException if the root is any other type, even before tvApplyButton and
      // tvSelectLanguage are checked.
      RelativeLayout rvRelativeLayout = (RelativeLayout) rootView;

      id = AppResources.id.tvApplyButton;
      TextView tvApplyButton = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyButton == null) {
        break missingId;
      }

      id = AppResources.id.tvSelectLanguage;
      TextView tvSelectLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLanguage == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((RelativeLayout) rootView, bottomBar, recycleview,
          rvRelativeLayout, tvApplyButton, tvSelectLanguage);
    }
    // For example, if recycleview is absent, id still holds AppResources.id.recycleview and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
