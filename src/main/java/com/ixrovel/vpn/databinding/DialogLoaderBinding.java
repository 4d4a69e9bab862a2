/*
 * Binds the dialog_loader layout, whose root is a LinearLayout, to typed references for that root,
 * a ProgressBar and a TextView. Both inflate overloads end in bind, which casts the root, looks up
 * the two children by ID, and throws with the missing view's resource name if either is absent.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class DialogLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLoaderParent;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView tvMsg;

  private DialogLoaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llLoaderParent,
      @NonNull ProgressBar loadingProgress, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.llLoaderParent = llLoaderParent;
    this.loadingProgress = loadingProgress;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the loader layout's root; attaching, if
    // requested, happens on the next line.
    View root = inflater.inflate(AppResources.layout.dialog_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llLoaderParent is the root itself, cast rather than looked up, so it and getRoot return
      // the same object; a root that is not a LinearLayout throws ClassCastException before any
      // lookup runs.
      LinearLayout llLoaderParent = (LinearLayout) rootView;

      id = AppResources.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = AppResources.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      return new DialogLoaderBinding((LinearLayout) rootView, llLoaderParent, loadingProgress,
          tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
