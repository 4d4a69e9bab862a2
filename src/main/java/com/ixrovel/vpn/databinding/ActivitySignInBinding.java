/*
 * Binds the sign-in screen to typed fields: a ScrollView with email and password inputs, sign-in
 * and Google buttons, two links, a logo and an included loader. inflate builds the tree and passes
 * it to bind. bind looks up ten children in a fixed order, stops at the first absent one and
 * reports it by resource name. The included loader is handed to DialogLoaderBinding.bind, so this
 * class holds a nested binding for it rather than a raw view. The holder is only constructed after
 * every lookup succeeds, and its fields are final.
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

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnGoogle;

  @NonNull
  public final TextView btnSignIn;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView forgotPassword;

  /**
   * Nested binding for the included loader layout. The loader's own child views are reached
   * through this object, not through fields of this class.
   */
  @NonNull
  public final DialogLoaderBinding includeLoader;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextInputEditText passET;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView signUpLink;

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so the value passed on to bind is always the
    // layout's ScrollView root and never the parent. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(AppResources.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  private ActivitySignInBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnGoogle,
      @NonNull TextView btnSignIn, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailInputLayout, @NonNull TextView forgotPassword,
      @NonNull DialogLoaderBinding includeLoader, @NonNull ImageView logoImage,
      @NonNull TextInputEditText passET, @NonNull TextInputLayout passwordLayout,
      @NonNull TextView signUpLink) {
    this.rootView = rootView;
    this.btnGoogle = btnGoogle;
    this.btnSignIn = btnSignIn;
    this.emailInput = emailInput;
    this.emailInputLayout = emailInputLayout;
    this.forgotPassword = forgotPassword;
    this.includeLoader = includeLoader;
    this.logoImage = logoImage;
    this.passET = passET;
    this.passwordLayout = passwordLayout;
    this.signUpLink = signUpLink;
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = AppResources.id.btnGoogle;
      LinearLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = AppResources.id.btnSignIn;
      TextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = AppResources.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = AppResources.id.emailInputLayout;
      // The input field and its wrapping layout are looked up under separate ids, and both must
      // exist for bind to succeed.
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = AppResources.id.forgotPassword;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = AppResources.id.include_loader;
      // Only the presence of the included root is checked here. If that view exists but
      // DialogLoaderBinding.bind rejects it, whatever it throws leaves this method directly,
      // without passing through the missingId break.
      View includeLoader = ViewBindings.findChildViewById(rootView, id);
      if (includeLoader == null) {
        break missingId;
      }
      // The nested binding is built before the remaining ids are checked. So if both the loader's
      // contents and a later view such as logoImage are missing, the loader's failure is the one
      // reported.
      DialogLoaderBinding binding_includeLoader = DialogLoaderBinding.bind(includeLoader);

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

      id = AppResources.id.signUpLink;
      TextView signUpLink = ViewBindings.findChildViewById(rootView, id);
      if (signUpLink == null) {
        break missingId;
      }

      // The ScrollView cast is applied only after all lookups succeed. A root of the wrong type
      // therefore throws ClassCastException instead of the missing-view error.
      return new ActivitySignInBinding((ScrollView) rootView, btnGoogle, btnSignIn, emailInput,
          emailInputLayout, forgotPassword, binding_includeLoader, logoImage, passET, passwordLayout,
          signUpLink);
    }
    // The name comes from id as it was when the block was left, for example the signUpLink id if
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
