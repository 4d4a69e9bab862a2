/*
 * Binds the fragment_guide_flow layout to typed references for eleven required child views under a
 * ConstraintLayout root. inflate inflates the layout and hands it to bind, and bind can also be
 * called on a view inflated elsewhere. bind looks each child up by id, stops at the first one
 * absent and throws with its resource name. As a result the private constructor only ever receives
 * a full set, and every public field of a returned binding is non-null.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class FragmentGuideFlowBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final EditText feedbackEditTextThought;

  /**
   * Typed as plain View, so bind accepts any widget under this id; the TextView and ImageView
   * fields instead throw ClassCastException when the widget found has another type.
   */
  @NonNull
  public final View feedbackTxt;

  @NonNull
  public final TextView guideFlowTxt;

  @NonNull
  public final RecyclerView guideRv;

  @NonNull
  public final TextView helpUsTxt;

  @NonNull
  public final TextView improveTxt;

  @NonNull
  public final TextView nextSubmit;

  @NonNull
  public final TextView pageCount;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  /**
   * Only bind calls this. Several parameters share the type TextView or View, so swapped arguments
   * would still compile yet wire the wrong widgets to fields.
   */
  private FragmentGuideFlowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull EditText feedbackEditTextThought, @NonNull View feedbackTxt,
      @NonNull TextView guideFlowTxt, @NonNull RecyclerView guideRv, @NonNull TextView helpUsTxt,
      @NonNull TextView improveTxt, @NonNull TextView nextSubmit, @NonNull TextView pageCount,
      @NonNull View viewFirst, @NonNull View viewSecond) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.feedbackEditTextThought = feedbackEditTextThought;
    this.feedbackTxt = feedbackTxt;
    this.guideFlowTxt = guideFlowTxt;
    this.guideRv = guideRv;
    this.helpUsTxt = helpUsTxt;
    this.improveTxt = improveTxt;
    this.nextSubmit = nextSubmit;
    this.pageCount = pageCount;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens explicitly below, so passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.fragment_guide_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideFlowBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break it still identifies the view that
    // was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. Lookups run in a
    // fixed order, so if both backBtn and guideRv were absent, only backBtn would be named in the
    // message.
    missingId: {
      id = AppResources.id.backBtn;
      // findChildViewById searches the root's descendants; a null result means no view with this
      // id exists under the root.
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = AppResources.id.feedbackEditTextThought;
      EditText feedbackEditTextThought = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditTextThought == null) {
        break missingId;
      }

      id = AppResources.id.feedbackTxt;
      View feedbackTxt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTxt == null) {
        break missingId;
      }

      id = AppResources.id.guideFlowTxt;
      TextView guideFlowTxt = ViewBindings.findChildViewById(rootView, id);
      if (guideFlowTxt == null) {
        break missingId;
      }

      id = AppResources.id.guideRv;
      RecyclerView guideRv = ViewBindings.findChildViewById(rootView, id);
      if (guideRv == null) {
        break missingId;
      }

      id = AppResources.id.helpUsTxt;
      TextView helpUsTxt = ViewBindings.findChildViewById(rootView, id);
      if (helpUsTxt == null) {
        break missingId;
      }

      id = AppResources.id.improveTxt;
      TextView improveTxt = ViewBindings.findChildViewById(rootView, id);
      if (improveTxt == null) {
        break missingId;
      }

      id = AppResources.id.nextSubmit;
      TextView nextSubmit = ViewBindings.findChildViewById(rootView, id);
      if (nextSubmit == null) {
        break missingId;
      }

      id = AppResources.id.pageCount;
      TextView pageCount = ViewBindings.findChildViewById(rootView, id);
      if (pageCount == null) {
        break missingId;
      }

      id = AppResources.id.viewFirst;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = AppResources.id.viewSecond;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated layout root is not a ConstraintLayout.
      return new FragmentGuideFlowBinding((ConstraintLayout) rootView, backBtn,
          feedbackEditTextThought, feedbackTxt, guideFlowTxt, guideRv, helpUsTxt, improveTxt,
          nextSubmit, pageCount, viewFirst, viewSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
