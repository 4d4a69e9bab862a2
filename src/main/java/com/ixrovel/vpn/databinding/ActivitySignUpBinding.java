/*
 * Binds the sign-up screen to typed fields: a ScrollView with title and terms text, email and
 * password inputs, sign-up and Google buttons, two links, a logo and an included loader. inflate
 * builds the tree and hands it to bind. bind checks twelve children in turn. Each lookup
 * overwrites id first, so when the labelled block is left early the failing id is still known and
 * becomes the NullPointerException message. The included loader becomes a nested
 * DialogLoaderBinding. Nothing is constructed unless all twelve checks pass.
 */
package com.ixrovel.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrovel.vpn.AppResources;

public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView alreadyAccount;

  @NonNull
  public final LinearLayout btnGoogle;

  @NonNull
  public final TextView btnSignup;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  /**
   * Holds the included loader as its own binding object, so that loader's views are accessed
   * through it rather than through this class.
   */
  @NonNull
  public final DialogLoaderBinding includeLoader;

  @NonNull
  public final TextView loginLink;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextInputEditText passET;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvTermsAndCondition;

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but attaching manually means the returned root keeps layout params sized for
    // parent. The method still returns this layout's ScrollView, never the container.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the outer ScrollView, the view to install as the screen's content.
    return rootView;
  }

  private ActivitySignUpBinding(@NonNull ScrollView rootView, @NonNull TextView alreadyAccount,
      @NonNull LinearLayout btnGoogle, @NonNull TextView btnSignup,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailInputLayout,
      @NonNull DialogLoaderBinding includeLoader, @NonNull TextView loginLink,
      @NonNull ImageView logoImage, @NonNull TextInputEditText passET,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView titleText,
      @NonNull TextView tvTermsAndCondition) {
    this.rootView = rootView;
    this.alreadyAccount = alreadyAccount;
    this.btnGoogle = btnGoogle;
    this.btnSignup = btnSignup;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.includeLoader = includeLoader;
    this.loginLink = loginLink;
    this.logoImage = logoImage;
    this.passET = passET;
    this.passwordLayout = passwordLayout;
    this.titleText = titleText;
    this.tvTermsAndCondition = tvTermsAndCondition;
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters. If both loginLink and
      // titleText are absent, the message names loginLink because it is reached first.
      id = AppResources.id.alreadyAccount;
      TextView alreadyAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyAccount == null) {
        break missingId;
      }

      id = AppResources.id.btnGoogle;
      LinearLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = AppResources.id.btnSignup;
      TextView btnSignup = ViewBindings.findChildViewById(rootView, id);
      if (btnSignup == null) {
        break missingId;
      }

      id = AppResources.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // emailInput and emailInputLayout each need their own id present; finding one says nothing
      // about the other.
      id = AppResources.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = AppResources.id.include_loader;
      // The included view is found by the id of the include itself, and only its existence is
      // tested here.
      View includeLoader = ViewBindings.findChildViewById(rootView, id);
      if (includeLoader == null) {
        break missingId;
      }
      // If the nested bind throws for a view missing inside the loader, that exception leaves this
      // method unchanged and skips the missing-view message below.
      DialogLoaderBinding binding_includeLoader = DialogLoaderBinding.bind(includeLoader);

      id = AppResources.id.loginLink;
      TextView loginLink = ViewBindings.findChildViewById(rootView, id);
      if (loginLink == null) {
        break missingId;
      }

      id = AppResources.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = AppResources.id.passET;
      TextInputEditText passET = ViewBindings.findChildViewById(rootView, id);
      if (passET == null) {
        break missingId;
      }

      id = AppResources.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = AppResources.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.id.tvTermsAndCondition;
      TextView tvTermsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndCondition == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after every lookup, so a different root type
      // surfaces as ClassCastException.
      return new ActivitySignUpBinding((ScrollView) rootView, alreadyAccount, btnGoogle, btnSignup,
          emailInput, emailInputLayout, binding_includeLoader, loginLink, logoImage, passET,
          passwordLayout, titleText, tvTermsAndCondition);
    }
    // id holds the last id tried, for instance the tvTermsAndCondition id when only the final
    // check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
