/*
 * Implements the sign-in screen: email/password login, Google sign-in and the password-reset mail,
 * each started from a touch callback set in onCreate. Those three actions first check connectivity
 * and return with a toast when offline. The two email actions then check that the email is
 * non-empty and matches Patterns.EMAIL_ADDRESS before calling Firebase. The shared loader overlay
 * is shown while a request runs. Google sign-in leaves through startActivityForResult and returns
 * in onActivityResult, which passes the account task to the inherited handleTask.
 */
package com.ixrovel.vpn.auth

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.zenlalin.core_pulgin.R
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.R as AppResources
import com.ixrovel.vpn.databinding.ActivitySignInBinding
import touch.ClickCallback
import network.ConnectivityChecker

class SignInActivity : AuthBaseActivity() {
    private lateinit var binding: ActivitySignInBinding
    /**
     * Ties the Google result in onActivityResult to the launch in googleAuthLogin; results with
     * other codes are not handled there.
     */
    private val REQ_ONE_TAP_SGN_IN = 200

    private fun googleAuthLogin() {
        if (!ConnectivityChecker.isConnected(this)) {
            Toast.makeText(this, ConnectivityChecker.getErrorMessage(this), Toast.LENGTH_SHORT).show()
            return
        }

        // The loader shown after the launch stays up until onActivityResult sees a non-OK result
        // or firebaseAuthWithGoogle finishes with a user email.
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, REQ_ONE_TAP_SGN_IN)
        binding.includeLoader.llLoaderParent.visibility = View.VISIBLE

    }

    private fun onClickForgetPassword() {
        val emailId = binding.emailInput.text.toString().trim()
        if (!ConnectivityChecker.isConnected(this)) {
            showCenteredToast(ConnectivityChecker.getErrorMessage(this), Toast.LENGTH_SHORT)
            return
        }
        if (emailId.trim().isEmpty()) {
            val errorMessage = getString(R.string.email_empty)
            showCenteredToast(errorMessage, Toast.LENGTH_SHORT)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
            val errorMessage = getString(R.string.invalid_email)
            showCenteredToast(errorMessage, Toast.LENGTH_SHORT)
        } else {

            binding.includeLoader.llLoaderParent.visibility = View.VISIBLE
            // The loader is hidden in the listener before either result toast.
            FirebaseAuth.getInstance().sendPasswordResetEmail(emailId)
                .addOnCompleteListener { task ->
                    binding.includeLoader.llLoaderParent.visibility = View.GONE
                    if (task.isSuccessful) {
                        val successMessage = getString(R.string.password_reset_email_sent)
                        showCenteredToast(successMessage, Toast.LENGTH_LONG)
                    } else {
                        val errorMessage = getString(R.string.password_reset_email_failed)
                        showCenteredToast(errorMessage, Toast.LENGTH_LONG)
                    }
                }
        }
    }


    private fun onClickSignIn() {
        if (!ConnectivityChecker.isConnected(this)) {
            showCenteredToast(ConnectivityChecker.getErrorMessage(this), Toast.LENGTH_SHORT)
            return
        }
        val email = binding.emailInput.text.toString()
        val pass = binding.passET.text.toString()

        if (email.trim().isEmpty()) {
            val errorMessage = getString(R.string.email_empty)
            showCenteredToast(errorMessage, Toast.LENGTH_SHORT)
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            val errorMessage = getString(R.string.invalid_email)
            showCenteredToast(errorMessage, Toast.LENGTH_SHORT)
        } else if (pass.trim().isEmpty()) {
            val errorMessage = getString(R.string.password_empty)
            showCenteredToast(errorMessage, Toast.LENGTH_SHORT)
        } else {
            binding.includeLoader.llLoaderParent.visibility = View.VISIBLE
            val loginWithLogin = FirebaseAuth.getInstance().signInWithEmailAndPassword(email, pass)

            loginWithLogin.addOnCompleteListener { task ->
                binding.includeLoader.llLoaderParent.visibility = View.GONE
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    // A successful Firebase login is not enough; the account must also be verified
                    // to reach the dashboard.
                    if (user != null && user.isEmailVerified) {
                        user.isEmailVerified
                        navigateToDashboardScreen()
                    } else {
                        // Unverified accounts get a new verification mail and are signed out again
                        user?.sendEmailVerification()
                        showCenteredToast(
                            getString(R.string.email_not_verified), Toast.LENGTH_LONG
                        )
                        FirebaseAuth.getInstance().signOut()

                    }
                } else {
                    // Rethrowing the task exception lets the catch clauses choose a message by
                    // type. A missing or disabled user gets a short toast. Bad credentials and any
                    // other error show the same sign-in-failed dialog, and the last clause also
                    // catches the exception thrown by !! when the exception is null.
                    try {
                        throw (task.exception!!)
                    } catch (existEmail: FirebaseAuthInvalidUserException) {
                        val unregisteredEmail = getString(R.string.email_not_registered)
                        showCenteredToast(unregisteredEmail, Toast.LENGTH_SHORT)
                    } catch (wrongPassword: FirebaseAuthInvalidCredentialsException) {
                        showPopupMessage(
                            getString(R.string.sign_in_failed_message),
                            getString(R.string.sign_in_failed_title),
                            getString(AppResources.string.ok)
                        )
                    } catch (e: Exception) {
                        showPopupMessage(
                            getString(R.string.sign_in_failed_message),
                            getString(R.string.sign_in_failed_title),
                            getString(AppResources.string.ok)
                        )
                    }
                }
            }
        }

    }
    private fun signIn(username: String, password: String) {
        binding.includeLoader.llLoaderParent.visibility = View.VISIBLE
        auth.signInWithEmailAndPassword(username, password).addOnCompleteListener { task ->
            binding.includeLoader.llLoaderParent.visibility = View.GONE
            if (task.isSuccessful) {
                navigateToDashboardScreen()
            } else {
                Toast.makeText(this, task.exception.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * RESULT_OK passes the account task along with the loader, so the Google path can hide the
     * loader later. Any other code, such as a user cancel, hides the loader at once and shows the
     * failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_ONE_TAP_SGN_IN) {
            if (resultCode == RESULT_OK) {
                try {
                    val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                    handleTask(task, binding.includeLoader.llLoaderParent)
                } catch (e: Exception) {
                    Log.e("VpnGoogleAuth", "signInResult:failed code=" + e.message)

                }
            } else {
                binding.includeLoader.llLoaderParent.visibility = View.GONE
                val errorMessage = getString(R.string.google_sign_in_failed)
                showCenteredToast(errorMessage, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Edge-to-edge is set up before super.onCreate, which creates auth and googleSignInClient for
     * the handlers. The binding is inflated before any listener can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)
        super.onCreate(savedInstanceState)
        binding = ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.applySystemBarInsetsListener(binding.root)
        // Each control uses a ClickCallback as its touch listener, overriding onClick to call its
        // handler.
        binding.signUpLink.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                goToSignUpScreen()
            }

        })
        binding.btnGoogle.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                googleAuthLogin()
            }

        })

        binding.btnSignIn.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                onClickSignIn()
            }

        })

        binding.forgotPassword.setOnTouchListener(object : ClickCallback() {
            override fun onClick() {
                onClickForgetPassword()
            }

        })
    }
}
