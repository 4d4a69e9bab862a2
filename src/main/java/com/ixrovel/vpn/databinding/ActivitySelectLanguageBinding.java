/*
 * Binds the language item layout to typed fields: a CardView root holding two text views, an inner
 * LinearLayout and a bottom view. Inflation funnels into bind. bind resolves each child by id and
 * throws with the missing id's name before any holder is built, so every field of a returned
 * binding is set. The cardview field and getRoot() both return the root card.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ActivitySelectLanguageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final TextView englishName;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final TextView realName;

  @NonNull
  public final View vColorBottom;

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the card itself rather than parent. If
    // attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(AppResources.layout.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ActivitySelectLanguageBinding(@NonNull CardView rootView, @NonNull CardView cardview,
      @NonNull TextView englishName, @NonNull LinearLayout parent, @NonNull TextView realName,
      @NonNull View vColorBottom) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.englishName = englishName;
    this.parent = parent;
    this.realName = realName;
    this.vColorBottom = vColorBottom;
  }

  @NonNull
  public static ActivitySelectLanguageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // No lookup is done for cardview: it is the root cast to CardView, so it and rootView are
      // one object. A root of another type throws ClassCastException before any child is checked.
      CardView cardview = (CardView) rootView;

      id = AppResources.id.englishName;
      TextView englishName = ViewBindings.findChildViewById(rootView, id);
      if (englishName == null) {
        break missingId;
      }

      // The field named parent is a child LinearLayout found by id. It has nothing to do with the
      // parent argument of inflate.
      id = AppResources.id.parent;
      LinearLayout parent = ViewBindings.findChildViewById(rootView, id);
      if (parent == null) {
        break missingId;
      }

      id = AppResources.id.realName;
      TextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = AppResources.id.vColorBottom;
      // vColorBottom is typed as plain View, so a view of any class carrying this id passes the
      // check.
      View vColorBottom = ViewBindings.findChildViewById(rootView, id);
      if (vColorBottom == null) {
        break missingId;
      }

      return new ActivitySelectLanguageBinding((CardView) rootView, cardview, englishName, parent,
          realName, vColorBottom);
    }
    // Builds the error text from whichever id was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
