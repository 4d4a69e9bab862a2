/*
 * Wraps an inflated connection-report layout whose root is a LinearLayout, giving callers one
 * non-null, typed reference for each of sixteen child views. Both inflate overloads build the view
 * tree and hand its root to bind. bind looks up every child by id in a fixed order and only then
 * calls the private constructor. A missing child stops construction with a NullPointerException
 * naming that id, so a binding object exists only when every required view was found.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrovel.vpn.AppResources;

public final class ViewConnectionReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btn1;

  @NonNull
  public final ImageView btn1Old;

  @NonNull
  public final ConstraintLayout clConnectedHero;

  @NonNull
  public final CardView cvConnectionReport;

  @NonNull
  public final CardView cvFlag;

  @NonNull
  public final ImageView ivFlagBgCircles;

  @NonNull
  public final LinearLayout llDataUsed;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llHeroTextGroup;

  @NonNull
  public final LinearLayout llReportColumns;

  @NonNull
  public final LinearLayout llStatusHeader;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCountryNameHero;

  @NonNull
  public final TextView tvDataUsed;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvIpAddress;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null; the constructor only stores the references.
   */
  private ViewConnectionReportBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn1,
      @NonNull ImageView btn1Old, @NonNull ConstraintLayout clConnectedHero,
      @NonNull CardView cvConnectionReport, @NonNull CardView cvFlag,
      @NonNull ImageView ivFlagBgCircles, @NonNull LinearLayout llDataUsed,
      @NonNull LinearLayout llDuration, @NonNull LinearLayout llHeroTextGroup,
      @NonNull LinearLayout llReportColumns, @NonNull LinearLayout llStatusHeader,
      @NonNull TextView tvCountryName, @NonNull TextView tvCountryNameHero,
      @NonNull TextView tvDataUsed, @NonNull TextView tvDuration, @NonNull TextView tvIpAddress) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn1Old = btn1Old;
    this.clConnectedHero = clConnectedHero;
    this.cvConnectionReport = cvConnectionReport;
    this.cvFlag = cvFlag;
    this.ivFlagBgCircles = ivFlagBgCircles;
    this.llDataUsed = llDataUsed;
    this.llDuration = llDuration;
    this.llHeroTextGroup = llHeroTextGroup;
    this.llReportColumns = llReportColumns;
    this.llStatusHeader = llStatusHeader;
    this.tvCountryName = tvCountryName;
    this.tvCountryNameHero = tvCountryNameHero;
    this.tvDataUsed = tvDataUsed;
    this.tvDuration = tvDuration;
    this.tvIpAddress = tvIpAddress;
  }

  /**
   * Returns the same view that was passed to bind, already cast to LinearLayout; every child field
   * lies somewhere below it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root's XML layout_ attributes produce no LayoutParams, so the root
   * carries none of them until it is added to a container.
   */
  @NonNull
  public static ViewConnectionReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectionReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching builds LayoutParams from parent but still returns
    // the inflated root rather than parent, which bind needs; attaching is then done by hand. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(AppResources.layout.view_connection_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, root has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not rootView itself, in field order; when several
   * children are missing, only the earliest in this order is reported.
   */
  @NonNull
  public static ViewConnectionReportBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's id.
    int id;
    missingId: {
      id = AppResources.id.btn1;
      // findChildViewById has a generic return type, so a view with this id but of another class
      // fails here with ClassCastException rather than yielding null.
      ImageView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = AppResources.id.btn1_old;
      ImageView btn1Old = ViewBindings.findChildViewById(rootView, id);
      if (btn1Old == null) {
        break missingId;
      }

      id = AppResources.id.clConnectedHero;
      ConstraintLayout clConnectedHero = ViewBindings.findChildViewById(rootView, id);
      if (clConnectedHero == null) {
        break missingId;
      }

      id = AppResources.id.cvConnectionReport;
      CardView cvConnectionReport = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectionReport == null) {
        break missingId;
      }

      id = AppResources.id.cvFlag;
      CardView cvFlag = ViewBindings.findChildViewById(rootView, id);
      if (cvFlag == null) {
        break missingId;
      }

      id = AppResources.id.ivFlagBgCircles;
      ImageView ivFlagBgCircles = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagBgCircles == null) {
        break missingId;
      }

      id = AppResources.id.llDataUsed;
      LinearLayout llDataUsed = ViewBindings.findChildViewById(rootView, id);
      if (llDataUsed == null) {
        break missingId;
      }

      id = AppResources.id.llDuration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = AppResources.id.llHeroTextGroup;
      LinearLayout llHeroTextGroup = ViewBindings.findChildViewById(rootView, id);
      if (llHeroTextGroup == null) {
        break missingId;
      }

      id = AppResources.id.llReportColumns;
      LinearLayout llReportColumns = ViewBindings.findChildViewById(rootView, id);
      if (llReportColumns == null) {
        break missingId;
      }

      id = AppResources.id.llStatusHeader;
      LinearLayout llStatusHeader = ViewBindings.findChildViewById(rootView, id);
      if (llStatusHeader == null) {
        break missingId;
      }

      id = AppResources.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = AppResources.id.tvCountryNameHero;
      TextView tvCountryNameHero = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameHero == null) {
        break missingId;
      }

      id = AppResources.id.tvDataUsed;
      TextView tvDataUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvDataUsed == null) {
        break missingId;
      }

      id = AppResources.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = AppResources.id.tvIpAddress;
      TextView tvIpAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvIpAddress == null) {
        break missingId;
      }

      // The root cast runs only after all sixteen lookups succeed, and throws ClassCastException
      // if the root is not a LinearLayout.
      return new ViewConnectionReportBinding((LinearLayout) rootView, btn1, btn1Old,
          clConnectedHero, cvConnectionReport, cvFlag, ivFlagBgCircles, llDataUsed, llDuration,
          llHeroTextGroup, llReportColumns, llStatusHeader, tvCountryName, tvCountryNameHero,
          tvDataUsed, tvDuration, tvIpAddress);
    }
    // Example: if llDuration is the first missing view, id still holds AppResources.id.llDuration
    // here and the message ends with its resource name in package:id/name form. getResourceName
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
