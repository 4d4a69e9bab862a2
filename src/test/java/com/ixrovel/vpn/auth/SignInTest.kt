/*
 * Walks the auth screens through sign-up, verification, sign-in, log-out, input errors, a
 * cancelled Google picker and a password reset. Results are read from toasts, dialogs, started
 * intents and the FirebaseAuth instance. That instance's sentMails holds entries shaped
 * kind:address or kind:address:code, so the verification code can be cut off the last mail and
 * applied as the link would. Each screen is opened from the intent the previous one started.
 */
package com.ixrovel.vpn.auth

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.ixrovel.vpn.DashboardTest
import com.ixrovel.vpn.R
import com.ixrovel.vpn.view.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

class SignInTest : DashboardTest() {
    /**
     * A getter, so each use reads the current instance instead of one captured when the test
     * object was built.
     */
    private val auth get() = FirebaseAuth.getInstance()

    /**
     * Fills both fields and taps the given button, so one helper serves sign-up, sign-in and the
     * reset link. The advance lets the screen's queued result handling run before the asserts.
     */
    private fun Activity.submit(email: String, password: String, button: Int) {
        findViewById<EditText>(R.id.emailInput).setText(email)
        findViewById<EditText>(R.id.passET).setText(password)
        findViewById<View>(button).tap()
        advance(100)
    }

    @Test
    fun signUpVerifySignInAndLogOut() {
        remoteConfig("is_auth_enabled" to true)
        val chooser = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        chooser.findViewById<View>(R.id.signUpButton).performClick()
        val signUp = open<SignUpActivity>(shadowOf(chooser).nextStartedActivity)
        signUp.submit("ana@mail.example", "secret1", R.id.btnSignup)
        // The sign-up mail's last colon-separated field is the code applied further down.
        assertTrue(auth.sentMails.last().startsWith("verify:ana@mail.example:"))

        val signIn = open<SignInActivity>(shadowOf(signUp).nextStartedActivity)
        signIn.submit("ana@mail.example", "secret1", R.id.btnSignIn)
        // Not verified yet: the mail again, the message, and signed out.
        assertEquals(signIn.getString(R.string.email_not_verified), ShadowToast.getTextOfLatestToast())
        // Two verify mails by now: one from sign-up and one resent by the refused sign-in.
        assertEquals(2, auth.sentMails.count { it.startsWith("verify:ana@mail.example:") })
        assertNull(auth.currentUser)
        assertNull(shadowOf(signIn).nextStartedActivity)

        auth.applyActionCode(auth.sentMails.last().substringAfterLast(':')) // the link in the mail
        signIn.submit("ana@mail.example", "secret1", R.id.btnSignIn)
        assertEquals("ana@mail.example", auth.currentUser!!.email)
        // Once verified and signed in, SignInActivity moves on to the dashboard.
        val dashboard = open<StartActivity>(shadowOf(signIn).nextStartedActivity)

        dashboard.drawer(R.string.log_out)
        assertNull(auth.currentUser)
        // Logging out sends the dashboard back to the sign-in screen.
        open<SignInActivity>(dashboard.next)
    }

    @Test
    fun signInErrorsAndPasswordReset() {
        // The account exists but is signed out, so the wrong-password case below reaches a real
        // user while currentUser stays null.
        auth.createUserWithEmailAndPassword("bo@mail.example", "secret1")
        auth.signOut()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

        // Checked in order: an empty email, a password of one space (treated as empty), an unknown
        // address, then a wrong password. The last of these shows a dialog rather than a toast.
        signIn.submit("", "secret1", R.id.btnSignIn)
        assertEquals(signIn.getString(R.string.email_empty), ShadowToast.getTextOfLatestToast())
        signIn.submit("bo@mail.example", " ", R.id.btnSignIn)
        assertEquals(signIn.getString(R.string.password_empty), ShadowToast.getTextOfLatestToast())
        signIn.submit("nobody@mail.example", "secret1", R.id.btnSignIn)
        assertEquals(signIn.getString(R.string.email_not_registered), ShadowToast.getTextOfLatestToast())
        signIn.submit("bo@mail.example", "wrong-pass", R.id.btnSignIn)
        assertEquals(signIn.getString(R.string.sign_in_failed_message),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertNull(auth.currentUser)
        assertNull(shadowOf(signIn).nextStartedActivity)

        // Google sign-in starts Play services' account picker; a cancelled picker shows the failure.
        signIn.findViewById<View>(R.id.btnGoogle).tap()
        // The picker is started for a result; feeding RESULT_CANCELED back through receiveResult
        // runs the screen's result handling.
        val picker = shadowOf(signIn).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", picker.intent.component!!.className)
        shadowOf(signIn).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertEquals(signIn.getString(R.string.google_sign_in_failed), ShadowToast.getTextOfLatestToast())

        // The reset link only needs the email field; the empty password does not block it.
        signIn.submit("bo@mail.example", "", R.id.forgotPassword)
        assertEquals("reset:bo@mail.example", auth.sentMails.last())
        assertEquals(signIn.getString(R.string.password_reset_email_sent), ShadowToast.getTextOfLatestToast())
    }
}
