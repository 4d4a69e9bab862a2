/*
 * Holds the Firebase and Google Sign-In setup shared by the auth screens. onCreate must run first:
 * it initializes the app, gets the analytics and auth instances, and builds a Google client that
 * requests an ID token and the email. A subclass passes the Google account task to handleTask,
 * which hands the account to firebaseAuthWithGoogle. That method exchanges the ID token for a
 * Firebase credential and, once there is a user with an email, hides the progress view and calls
 * registerUser, which opens the dashboard. The navigation helpers restart the task at the sign-in,
 * sign-up or dashboard screen.
 */
package com.ixrovel.vpn.auth

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.ixrovel.vpn.R as AppResources
import com.ixrovel.vpn.view.StartActivity
import com.zenlalin.core_pulgin.core.utils.AppUtils
import startup.AppInitializer

/**
 * The lateinit fields below stay unset until this onCreate runs, so reading them before
 * super.onCreate throws.
 */
abstract class AuthBaseActivity : AppCompatActivity() {
    lateinit var auth: FirebaseAuth
    lateinit var googleSignInOption: GoogleSignInOptions
    lateinit var googleSignInClient: GoogleSignInClient
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Returns quietly on a null account. The credential carries only the ID token, with a null
     * access token. Binding the listener to this activity removes it when the activity stops.
     * Success and failure each log an analytics event under the same bundle key, and the failure
     * event carries the exception text.
     */
    fun firebaseAuthWithGoogle(account: GoogleSignInAccount?, googleAuthProgressBar: LinearLayout) {
        if (account == null) {
            return
        }
        val idToken = account.idToken
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                val user = auth.currentUser
                mFirebaseAnalytics?.logEvent(
                    "login_success", Bundle().apply { putString("VpnGoogleAuth", "login success") }
                )
                user?.let {
                    val uid = it.toString()
                    val email = it.email
                    // The progress view is hidden and registration runs only when the Firebase
                    // user has an email; otherwise the progress view is left as it was.
                    if (email != null) {
                        googleAuthProgressBar.visibility = View.GONE
                        registerUser(email, true)
                    }
                }
            } else {
                mFirebaseAnalytics?.logEvent(
                    "login_failure",
                    Bundle().apply { putString("VpnGoogleAuth", task.exception.toString()) }
                )
                val exception = task.exception
            }
        }
    }

    fun goToSignInScreen() {
        val intent = Intent(this, SignInActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from the new screen
        // does not return to earlier auth screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    fun goToSignUpScreen() {
        val intent = Intent(this, SignUpActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Only a successful task is forwarded, and the account read from it may be null, which
     * firebaseAuthWithGoogle ignores.
     */
    fun handleTask(
        task: Task<GoogleSignInAccount>, googleAuthProgressBar: LinearLayout
    ) {
        if (task.isSuccessful) {
            try {
                val account = task.result
                firebaseAuthWithGoogle(account, googleAuthProgressBar)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * finish() also ends this activity once the task-clearing start is issued.
     */
    fun navigateToDashboardScreen() {
        val intent = Intent(this, StartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }


    /** Wraps the base context with the saved locale, as the other screens do. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applySavedLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppInitializer.initialize(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        auth = FirebaseAuth.getInstance()

        // The ID token requested here is what firebaseAuthWithGoogle turns into a Firebase
        // credential.
        val clientId = getString(AppResources.string.client_id_key)
        googleSignInOption = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId).requestEmail().build()
        googleSignInClient = GoogleSignIn.getClient(this, googleSignInOption)
    }

    fun registerUser(email: String?, rf: Boolean = false) {
        navigateToDashboardScreen()
    }


    /**
     * Acts on whichever user Firebase currently has signed in. With no user, nothing is sent and
     * no toast appears. On success the toast names the address (an empty string if the user has no
     * email) and the task restarts at sign-in.
     */
    fun sendVerificationEmail(
        progressBar: LinearLayout, email: String, password: String
    ) {
        val user = FirebaseAuth.getInstance().currentUser
        user?.sendEmailVerification()?.addOnCompleteListener { task ->
            if (task.isSuccessful) {

                Toast.makeText(
                    this, getString(
                        AppResources.string.verification_email_sent_to, user.email ?: ""
                    ), Toast.LENGTH_LONG
                ).show()
                goToSignInScreen()
            } else {
                Toast.makeText(
                    this, getString(AppResources.string.failed_to_send_verification_email),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun showCenteredToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        val toast = Toast.makeText(this, message, duration)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * A null title or message is simply not set. A null button label falls back to the ok string,
     * and the button only dismisses the dialog.
     */
    fun showPopupMessage(message: String?, title: String?, buttonMessage: String?) {
        val builder = AlertDialog.Builder(this)
        title?.let { builder.setTitle(title) }
        message?.let { builder.setMessage(message) }
        builder.setPositiveButton(buttonMessage ?: getString(AppResources.string.ok)) { dialog, _ ->
            dialog.dismiss()
        }
        builder.show()
    }
}
