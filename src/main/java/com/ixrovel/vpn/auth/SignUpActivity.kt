/*
 * Runs the sign-up screen, where a user registers with email and password or starts Google
 * sign-in. onCreate inflates the binding, attaches touch callbacks to three buttons and builds the
 * clickable text. Both sign-up paths check connectivity first. The email path validates the fields
 * and asks the inherited auth object to create the account, passing success on to
 * sendVerificationEmail. The Google path launches the sign-in intent under REQ_ONE_TAP, and
 * onActivityResult sends the returned task to handleTask together with the loader view.
 */
package com.ixrovel.vpn.auth

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.zenlalin.core_pulgin.R
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.R as AppResources
import com.ixrovel.vpn.databinding.ActivitySignUpBinding
import network.ConnectivityChecker
import toast.showToast
import touch.ClickCallback

class SignUpActivity : AuthBaseActivity() {

    /**
     * Request code shared by startActivityForResult and the check in onActivityResult; results
     * carrying any other code are ignored by this activity's handler.
     */
    private val REQ_ONE_TAP = 200


    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
     * every handler depends on onCreate having run.
     */
    private lateinit var binding: ActivitySignUpBinding

    private fun googleAuthLogin() {

        // When offline, a toast is shown, no sign-in UI opens and the loader stays hidden.
        if (!ConnectivityChecker.isConnected(this)) {
            showCenteredToast(ConnectivityChecker.getErrorMessage(this), Toast.LENGTH_SHORT)
            return
        }


        val signInIntent: Intent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, REQ_ONE_TAP)
        // The loader is shown after launching; onActivityResult hides it on a non-OK result,
        // otherwise the view is handed to handleTask.
        binding.includeLoader.llLoaderParent.visibility = View.VISIBLE
    }


    private fun makeHyperLink() {
        val textView = binding.tvTermsAndCondition
        val fullText = this.getString(R.string.f)

        val spannableString = SpannableString(fullText)

        val terms = this.getString(R.string.N)
        // indexOf returns -1 when the substring is absent, so the span is skipped rather than set
        // at a negative index. For full text "Read A and B" with substring "A", start is 5 and end
        // is 6.
        val startTerms = fullText.indexOf(terms)
        if (startTerms >= 0) {
            val endTerms = startTerms + terms.length
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either boundary does not join the
            // span.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivitySafe("https://www.sample-vendor.example/privacy")
                }

                // Forces blue underlined drawing regardless of the theme's link colour.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.BLUE
                    ds.isUnderlineText = true
                }
            }, startTerms, endTerms, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val privacy = this.getString(R.string.R)
        val startPrivacy = fullText.indexOf(privacy)
        if (startPrivacy >= 0) {
            val endPrivacy = startPrivacy + privacy.length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivitySafe("https://pp.sample-vendor.example/")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.BLUE
                    ds.isUnderlineText = true
                }
            }, startPrivacy, endPrivacy, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        textView.text = spannableString
        // Without LinkMovementMethod, taps never reach ClickableSpan.onClick; the transparent
        // highlight removes the tap flash.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    // Falls back to a plain startActivity, then to an error toast, if opening the link fails.
    private fun startActivitySafe(url: String) {
        // runCatching captures any exception thrown while starting the view intent, such as no app
        // handling ACTION_VIEW.
        runCatching {
            ContextCompat.startActivity(this, Intent(Intent.ACTION_VIEW, Uri.parse(url)), null)
        }.onFailure {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                showToast(getString(AppResources.string.something_went_wrong_msg))
            }
        }
    }


    private fun onClickSignup() {

        if (!ConnectivityChecker.isConnected(this)) {
            showCenteredToast(ConnectivityChecker.getErrorMessage(this), Toast.LENGTH_SHORT)
            return
        }


        val email: String = binding.emailInput.getText().toString()
        val password: String = binding.passET.getText().toString()

        // Checks run in order and each failure returns after one toast, so a blank email is
        // reported before the pattern check runs.
        if (email.trim().isEmpty()) {
            showCenteredToast(this.getString(R.string.m), Toast.LENGTH_SHORT)
            return
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showCenteredToast(this.getString(R.string.h0), Toast.LENGTH_SHORT)
            return
        }
        if (password.trim().isEmpty()) {
            showCenteredToast(this.getString(R.string.b0), Toast.LENGTH_SHORT)
            return
        }

        // Length is counted after trimming, so "  abc12  " counts as 5 and is rejected, yet the
        // untrimmed password is the one sent to auth.
        if (password.trim().length < 6) {
            showCenteredToast(this.getString(R.string.M), Toast.LENGTH_SHORT)
            return
        }

        // The exception message is preferred for the failure popup, with registration_failed as
        // the fallback when it is null.
        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener { task ->

                if (task.isSuccessful) {
                    sendVerificationEmail(binding.includeLoader.llLoaderParent, email, password)
                } else {
                    showPopupMessage(
                        task.exception?.message ?: getString(AppResources.string.registration_failed),
                        getString(R.string.e),
                        getString(AppResources.string.ok)
                    )
                }
            }
    }

    /**
     * Hides the loader before branching on the result; on failure the toast shows the exception's
     * toString, which is "null" when there is no exception.
     */
    private fun signIn(email: String, pass: String) {
        binding.includeLoader.llLoaderParent.visibility = View.VISIBLE
        auth.signInWithEmailAndPassword(email, pass)
            .addOnCompleteListener { task ->
                binding.includeLoader.llLoaderParent.visibility = View.GONE
                if (task.isSuccessful) {
                    sendVerificationEmail(binding.includeLoader.llLoaderParent, email, pass)
                } else {
                    Toast.makeText(this, task.exception.toString(), Toast.LENGTH_SHORT).show()
                }
            }
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Any result other than RESULT_OK, cancellation included, hides the loader and shows a
        // toast; errors from reading the account are only logged.
        if (requestCode == REQ_ONE_TAP) {
            if (resultCode == RESULT_OK) {
                try {
                    val task: Task<GoogleSignInAccount> =
                        GoogleSignIn.getSignedInAccountFromIntent(data)
                    handleTask(task, binding.includeLoader.llLoaderParent)

                } catch (e: Exception) {
                    Log.e("VpnGoogleAuth", "signInResult:failed code=" + e.message)
                }
            } else {
                binding.includeLoader.llLoaderParent.visibility = View.GONE
                showCenteredToast(this.getString(R.string.c0), Toast.LENGTH_SHORT)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before the listeners and makeHyperLink
        // touch its views.
        binding = ActivitySignUpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.applySystemBarInsetsListener(binding.root)

        // Each button uses a ClickCallback whose onClick override routes to the matching handler.
        binding.loginLink.setOnTouchListener(object : ClickCallback(){
            override fun onClick() {
                goToSignInScreen()
            }
        })

        binding.btnGoogle.setOnTouchListener(object : ClickCallback(){
            override fun onClick() {
                googleAuthLogin()
            }
        })


        binding.btnSignup.setOnTouchListener(object : ClickCallback(){
            override fun onClick() {
                onClickSignup()

            }
        })
        makeHyperLink()

    }
}
